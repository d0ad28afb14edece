package com.yy.mobile.plugin.dreamerhome.utils

import android.content.Context

/**
 * Routes of the older Me-tab screens (the handlers of me.MeTabContentFragment): the account page of a user is
 * his profile page (NavigationUtils.toUserInfo, route /home/me/userinfo).
 */
object DreamerRouter {
    @JvmStatic
    fun openAccountPage(context: Context?, uid: Long) {
        NavigationUtils.toUserInfo(context, uid)
    }
}
