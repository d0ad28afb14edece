/*
 * Holds four game-prop icon strings by shape or size; each may be null but must still be passed.
 */
package com.yy.mobile.plugin.dreamerhome.trace.model

import androidx.annotation.Keep

@Keep
data class GamePropsImg(
    val squareIcon: String?,     // 正方形图标
    val littleIcon: String?,     // 小图标
    val bigIcon: String?,        // 大图标
    val bannerIcon: String?      // banner图标
)
