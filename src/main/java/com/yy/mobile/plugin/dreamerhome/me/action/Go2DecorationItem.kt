/*
 * Opens the decoration web page through WebAction and records a statistic event, with the entry
 * point built as a chain of guard wrappers in the companion.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import constants.UrlConstants
import statistic.StatisticApi
import service.ServiceLocator
import android.content.Context
import com.yy.common.util.AppContext
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.manager.DreamerPlugin

/**
 *  我的X页面
 *  我的装扮
 */
class Go2DecorationItem(params: WebParams) : WebAction(params) {
    override fun performAction(context: Context) {
        super.performAction(context)
        // Runs after the base web navigation call returns.
        ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10401", "0008")

    }

    companion object {
        /**
         * Each read builds a new chain; calls enter the outermost wrapper first, so a tap meets
         * the fast-click, plugin init, login, teenager mode and plugin active wrappers in that
         * order before the page action itself.
         */
        val action: Action
            get() = WebParams(UrlConstants.URL_MY_DECORATION).title(
                AppContext.getInstance().appContext.getString(
                    R.string.my_decoration
                )
            ).disableRefresh(true)
                .autoFinish(true)
                .let { Go2DecorationItem(it) }
                .let { PluginActiveCheckAction(it, DreamerPlugin.Tabs) }
                .let { TeenagerModeCheckAction(it) }
                .let { LoginCheckAction(it) }
                .let { PluginInitCheckAction(it) }
                .let { ClickQuickCheckAction(it) }
    }
}
