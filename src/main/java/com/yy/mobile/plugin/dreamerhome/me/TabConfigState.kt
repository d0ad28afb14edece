package com.yy.mobile.plugin.dreamerhome.me

/**
 * What the gift tab set is built from: the user's sign state, mount (entry show) count, the
 * heart-hat switch and the star album hide flag (1 = hidden).
 */
data class TabConfigState(
    val isSigned: Boolean,
    val decorationCount: Int,
    val hatTabEnabled: Boolean,
    val starAlbumHide: Int
)
