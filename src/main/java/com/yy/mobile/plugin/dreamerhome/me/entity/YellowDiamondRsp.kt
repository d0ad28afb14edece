/*
 * Mutable response holder pairing a message and numeric code with an optional YellowDiamondEntity
 * payload.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

@Keep
class YellowDiamondRsp {
    var msg: String? = null
    var code = 0
    var data: YellowDiamondEntity? = null
    override fun toString(): String {
        return "YellowDiamondRsp(msg=$msg, code=$code, data=$data)"
    }
}
