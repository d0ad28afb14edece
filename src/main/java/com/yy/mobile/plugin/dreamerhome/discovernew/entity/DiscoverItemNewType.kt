package com.yy.mobile.plugin.dreamerhome.discovernew.entity

/**
 * The row kinds of the discover lists (adapter view types): each row entity answers its kind's type
 * and the adapter picks the item provider registered for it.
 */
enum class DiscoverItemNewType(val type: Int) {
    ITEM_TYPE_TOP_BANNER(1),
    ITEM_TYPE_QUICK_ENTRY_SCROLL(2),
    ITEM_TYPE_TITLE(3),
    ITEM_TYPE_RANK_ENTRANCE(4),
    ITEM_TYPE_AWESOME_ACTIVITY(5),
    ITEM_TYPE_NEAR_LIVE(6),
    ITEM_TYPE_DYNAMIC_SQUARE(7),
    ITEM_TYPE_QUICK_ENTRY_LINE_TWO(8),
    ITEM_TYPE_QUICK_ENTRY_LINE_THREE(9)
}
