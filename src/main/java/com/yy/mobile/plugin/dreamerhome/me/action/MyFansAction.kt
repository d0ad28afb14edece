/*
 * Opens the fans list through the WebViewNavigator looked up in ServiceLocator, passing an empty
 * Bundle. create wraps the action in check actions, and createAction returns that same chain.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger
import navigation.WebViewNavigator
import service.ServiceLocator

/**
 * My fans list (Tabs plugin).
 */
class MyFansAction : BaseAction() {
    override fun performAction(context: Context) {
        if (context is Activity) {
            // If the locator has no navigator, the ?. call does nothing and no screen opens.
            ServiceLocator.get(WebViewNavigator::class.java)?.toMyFansListActivity(context, Bundle())
        } else {
            Logger.e("MyFansAction", "context must be Activity")
        }
    }

    companion object {
        fun createAction(): Action = create()

        /**
         * PluginActiveCheckAction sits nearest the action, and ClickQuickCheckAction is outermost.
         */
        fun create(): Action = MyFansAction()
            .let { PluginActiveCheckAction(it, DreamerPlugin.Tabs) }
            .let { TeenagerModeCheckAction(it) }
            .let { LoginCheckAction(it) }
            .let { ClickQuickCheckAction(it) }
    }
}
