/*
 * Wraps a response made of a nullable VRSourceList, an integer status and a message.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class GiftWallGarneRioSourceRes(
    val data: VRSourceList?,
    val status: Int,
    val message: String
) {
    override fun toString(): String {
        return "GiftWallGarneRioSourceRes(data=$data, status=$status, message=$message)"
    }

}
