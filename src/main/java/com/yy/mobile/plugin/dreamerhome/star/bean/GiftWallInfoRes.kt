/*
 * Wraps an optional GiftWallInfo payload together with an integer response status.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class GiftWallInfoRes(
    val data: GiftWallInfo? = null,
    val status: Int
) {
    override fun toString(): String {
        return "GiftWallInfoRes(data=$data, status=$status)"
    }

}
