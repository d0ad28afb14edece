/*
 * Carries an album hide flag and its result message, and toString prints both values.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
class YoStarAlbumHideRes(
    val hide: Int,//1 隐藏 0 显示
    val result: ResultMsg
) {

    override fun toString(): String {
        return "YoStarAlbumHideRes(hide=$hide, result=$result)"
    }
}
