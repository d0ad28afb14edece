package com.yy.mobile.plugin.dreamerhome.discovernew.entity

/**
 * The row kinds of the discover lists (adapter view types): each row entity answers its kind's type
 * and the adapter picks the item provider registered for it. A banner row is the same kind in every
 * discover list (DiscoverVHType.ViewType7 in the live lists), room cards are 6 there.
 */
enum class DiscoverItemNewType(val type: Int) {
    ITEM_TYPE_TOP_BANNER(7),
    ITEM_TYPE_QUICK_ENTRY_SCROLL(2),
    ITEM_TYPE_TITLE(3),
    ITEM_TYPE_RANK_ENTRANCE(4),
    ITEM_TYPE_AWESOME_ACTIVITY(5),
    ITEM_TYPE_NEAR_LIVE(10),
    ITEM_TYPE_DYNAMIC_SQUARE(11),
    ITEM_TYPE_QUICK_ENTRY_LINE_TWO(8),
    ITEM_TYPE_QUICK_ENTRY_LINE_THREE(9)
}
