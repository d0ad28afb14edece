/*
 * Serves the subscription/listnew route by posting a new UserAreaApi event on the default
 * EventBus; it reads neither the activity nor the URI.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import userarea.UserAreaApi
import com.yy.mobile.EventBus
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Log

class SubscriptionPageRoute : NavRestApi() {

    override fun getAuthority(): String {
        return "subscription"
    }

    override fun getPath(): String {
        return "listnew"
    }

    override fun run() {
        Log.debug(TAG, "通知首页弹框")
        EventBus.getDefault().post(UserAreaApi())
    }

    companion object {
        private const val TAG = "SubscriptionPageApiList"
    }
}
