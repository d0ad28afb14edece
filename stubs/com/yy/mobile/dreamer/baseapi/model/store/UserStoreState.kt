// Stands in for the app's user store state with the signed-in user's follow and fans counts (the
// state UserStore holds; focusstore.FocusStoreActions changes the counts).
package com.yy.mobile.dreamer.baseapi.model.store

class UserStoreState(
    @JvmField var followCount: Int = 0,
    @JvmField var fansCount: Int = 0
) : UserState() {
    /** The uids the signed-in user follows, as the store learnt them. */
    val following: MutableSet<Long> = LinkedHashSet()
}
