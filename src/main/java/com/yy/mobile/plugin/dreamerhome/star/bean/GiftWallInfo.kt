/*
 * Describes a gift wall's type, progress, optional progress details, gift list and level
 * backgrounds; toString prints only type, progressInfo and propsList.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class GiftWallInfo(
    val typeId: Int = 0,
    val progress: Int = 0,
    val progressInfo: ProgressInfo?,
    val propsList: List<GiftProps>? = null,
    val levelBg: List<LevelInfo>? = null
) {
    override fun toString(): String {
        return "GIftWallInfo(type=$typeId, progressInfo=$progressInfo, propsList=$propsList)"
    }

}
