/*
 * Opens the follow list through the WebViewNavigator, passing the chosen tab in a Bundle under the
 * key "tab". create builds the wrapped action chain.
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
 * My follow list (Tabs plugin), opened on [tab].
 */
class MyFocusAction(private val tab: Int) : BaseAction() {
    override fun performAction(context: Context) {
        if (context is Activity) {
            ServiceLocator.get(WebViewNavigator::class.java)
                ?.toMyFocusListActivity(context, Bundle().apply { putInt("tab", tab) })
        } else {
            Logger.e("MyFocusAction", "context must be Activity")
        }
    }

    companion object {
        /**
         * With no tab given, the list opens on tab 0.
         */
        fun createAction(): Action = create(0)

        /**
         * Same chain as the fans entry: PluginActiveCheckAction is innermost and
         * ClickQuickCheckAction is outermost, around the rest.
         */
        fun create(tab: Int): Action = MyFocusAction(tab)
            .let { PluginActiveCheckAction(it, DreamerPlugin.Tabs) }
            .let { TeenagerModeCheckAction(it) }
            .let { LoginCheckAction(it) }
            .let { ClickQuickCheckAction(it) }
    }
}
