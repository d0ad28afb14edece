// Stand-in for the app's user store: holds the current UserState (the sign-in stand-in sets it).
package com.yy.mobile.dreamer.baseapi.model.store

object UserStore {
    val instance: UserStore get() = this
    val store: UserStore get() = this

    @Volatile
    var state: UserState = UserStoreState()
}
