/*
 * Builds an action that opens an app link through the navigation bridge, and createAction wraps it
 * in check actions. performAction needs an Activity context; any other context only logs the url.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.app.Activity
import android.content.Context
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi

/**
 * Opens an app link (zhuiwan://...) through the navigation bridge.
 */
class LinkAction(private val url: String) : BaseAction() {

    override fun performAction(context: Context) {
        if (context is Activity) {
            // getDartsNullable may return null, and then the ?. call skips the link, so nothing
            // opens.
            DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)?.link(context, url)
        } else {
            Logger.e("LinkAction", "context must be Activity, url=$url")
        }
    }

    companion object {
        /**
         * Each let wraps the previous action, so LinkAction is innermost and ClickQuickCheckAction
         * is the outermost wrapper that is returned.
         */
        fun createAction(url: String): Action = LinkAction(url)
            .let { TeenagerModeCheckAction(it) }
            .let { LoginCheckAction(it) }
            .let { ClickQuickCheckAction(it) }
    }
}
