/*
 * Sends a statistic event, then opens the channel page from an Activity, choosing between an RN
 * page and a web view channel list by an audit config switch.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import navigation.RnCoreDelegate
import navigation.WebViewNavigator
import audit.AuditConfigProvider
import statistic.StatisticApi
import service.ServiceLocator
import android.app.Activity
import android.content.Context
import com.yy.mobile.util.log.Logger

class Go2ChannelAction : BaseAction() {
    override fun performAction(context: Context) {
        // The event is sent before the Activity check, so it is recorded even when the context is
        // not an Activity and nothing opens.
        ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10401", "0017")
        when (context) {
            is Activity -> {
                // A missing provider, switch config or flag counts as false, which selects the web
                // view channel list.
                val rnw = ServiceLocator.get(AuditConfigProvider::class.java)?.zwSwitchConfig?.isUseRNYYChannelPage
                    ?: false
                if (rnw) {
                    ServiceLocator.get(RnCoreDelegate::class.java)?.let {
                        it.toChannelPage(context)
                    }
                } else {
                    ServiceLocator.get(WebViewNavigator::class.java)?.apply {
                        toMyChannelList(context, 0)
                    }
                }
            }
            else -> {
                Logger.e("Action", "context must be Activity")
            }
        }
    }
}
