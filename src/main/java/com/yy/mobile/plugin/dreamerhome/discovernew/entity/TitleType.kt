package com.yy.mobile.plugin.dreamerhome.discovernew.entity

/** Which section a discover title row heads (its "more" action depends on it). */
enum class TitleType {
    TITLE_TYPE_RANK,
    TITLE_TYPE_ACTIVITY,
    TITLE_TYPE_NEAR_LIVE,
    TITLE_TYPE_DYNAMIC_SQUARE
}
