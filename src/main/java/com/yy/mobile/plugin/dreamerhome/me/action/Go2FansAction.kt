/*
 * Opens the fans list of the given user through WebViewNavigator, and getAction wraps that in
 * plugin active, teenager mode, login and fast-click checks.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import navigation.WebViewNavigator
import service.ServiceLocator
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger

/**
 *  我的X页面
 *  粉丝
 */
class Go2FansAction(private val userId: Long) : BaseAction() {
    override fun performAction(context: Context) {
        Logger.i("Go2FansAction", ":performAction ")
        // Contexts that are not a FragmentActivity are ignored with no log, unlike the
        // Activity-only actions, which log an error; the empty Bundle carries no extras.
        if (context is FragmentActivity) {
            ServiceLocator.get(WebViewNavigator::class.java)?.apply {
                toUserFansListActivity(context, userId, Bundle())
            }
        }
    }

    companion object {
        fun getAction(userId: Long): Action =
            Go2FansAction(userId).let { PluginActiveCheckAction(it, DreamerPlugin.Tabs) }
                .let { TeenagerModeCheckAction(it) }
                .let { LoginCheckAction(it) }
                .let { ClickQuickCheckAction(it) }
    }
}
