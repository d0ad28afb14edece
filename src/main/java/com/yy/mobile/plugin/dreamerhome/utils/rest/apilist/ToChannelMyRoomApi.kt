/*
 * Handles the "channel"/"myroom" navigation URI by showing ToMyChannelLoadingFragment on the
 * current activity. run logs the URI, switches to the UI thread, and shows the fragment inside the
 * checkLogin(true) callback when the activity is a FragmentActivity; otherwise it logs a warning.
 * Any exception thrown in that callback is logged and swallowed.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import androidx.fragment.app.FragmentActivity
import com.yy.core.auth.LoginChecker
import com.yy.mobile.plugin.dreamerhome.me.ToMyChannelLoadingFragment
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

class ToChannelMyRoomApi : NavRestApi() {

    override fun getAuthority(): String {
        return "channel"
    }

    override fun getPath(): String {
        return "myroom"
    }

    override fun run() {
        val param = param as INavParam
        val activity = param.activity
        Logger.infoFormat("ChannelMyRoomApiList", "toChannelMyRoom run %s", param.uri.toString())
        // The hop to the UI thread keeps the fragment work on the main thread.
        activity.runOnUiThread {
            LoginChecker.checkLogin(true) {
                try {
                    if (activity is FragmentActivity) {
                        ToMyChannelLoadingFragment.show(activity)
                    } else {
                        Logger.warn("ChannelMyRoomApiList", "toChannelMyRoom not FragmentActivity")
                    }
                } catch (e: Throwable) {
                    Logger.warn("ChannelMyRoomApiList", "toChannelMyRoom e=$e")
                }
            }
        }
    }
}
