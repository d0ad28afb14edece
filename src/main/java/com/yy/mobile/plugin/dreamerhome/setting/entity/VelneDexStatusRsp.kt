/*
 * Holds a status response whose nullable status flag defaults to false, next to an untyped result
 * payload.
 */
package com.yy.mobile.plugin.dreamerhome.setting.entity

import androidx.annotation.Keep

@Keep
class VelneDexStatusRsp(
    val status: Boolean? = false,
    val result: Any
) {
    override fun toString(): String {
        return "VelneDexStatusRsp(status=$status, result='$result')"
    }

}
