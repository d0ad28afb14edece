/*
 * Handles a tap on the extended menu's web entry. With teenager mode reported off it opens the
 * extend-menu URL in a JS-capable web view; otherwise it shows the teenager-mode limit dialog, and
 * in both cases it then sends a statistic. As a no-argument function it serves as a click
 * callback, and invoke logs and then calls onInvoke.
 */
package com.yy.mobile.plugin.dreamerhome.me

import navigation.NavigationService
import weburl.WebUrls
import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager

internal class ExtendMenuWebClick(private val fragment: MeTabContentFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$showExtendMenu\$3\$1\$1", arrayOf("invoke"))
        onInvoke()
    }

    fun onInvoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$showExtendMenu\$3\$1\$1", arrayOf("invoke"))
        val teenagerModeService = ServiceLocator.getService(TeenagerModeService::class.java)
        // A missing service also makes this false and leads to the limit branch.
        if (teenagerModeService?.getTeenagerModeOpenState() == false) { // 青少年模式未开启
            ServiceLocator.getService(NavigationService::class.java)?.toJSSupportedWebView(
                this@ExtendMenuWebClick.fragment.requireActivity(), WebUrls.EXTEND_MENU_ITEM_URL
            )
        } else {
            ServiceLocator.getService(TeenagerModeService::class.java)
                ?.showTeenagerModeLimitDialog(this@ExtendMenuWebClick.fragment.activity)
        }
        ServiceLocator.getService(StatisticsService::class.java)
            ?.sendEventStatistic("10401", "0007")
    }
}
