/*
 * Handles a tap on the decoration entry. If the teenager-mode service reports the mode as off, it
 * opens the decoration page in a JS-capable web view titled with the my_decoration string;
 * otherwise it asks that service for its limit dialog. The class is itself a no-argument function,
 * so it can serve as a click callback, and invoke logs and then calls onInvoke.
 */
package com.yy.mobile.plugin.dreamerhome.me

import navigation.NavigationService
import weburl.WebUrls
import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhomex.R

internal class ExtendMenuDecorationClick(private val fragment: MeTabContentFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$showExtendMenu\$4\$1\$1", arrayOf("invoke"))
        onInvoke()
    }

    fun onInvoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$showExtendMenu\$4\$1\$1", arrayOf("invoke"))
        val teenagerModeService = ServiceLocator.getService(TeenagerModeService::class.java)
        // A missing service makes this comparison false, so the limit-dialog branch runs.
        if (teenagerModeService?.getTeenagerModeOpenState() == false) { // 青少年模式未开启
            ServiceLocator.getService(NavigationService::class.java)?.toJSSupportedWebView(
                this@ExtendMenuDecorationClick.fragment.requireActivity(),
                WebUrls.DECORATION_URL,
                this@ExtendMenuDecorationClick.fragment.getString(R.string.my_decoration),
                true,
                true
            )
        } else {
            ServiceLocator.getService(TeenagerModeService::class.java)
                ?.showTeenagerModeLimitDialog(this@ExtendMenuDecorationClick.fragment.activity)
        }
        // Sent after either branch, even when nothing was opened.
        ServiceLocator.getService(StatisticsService::class.java)
            ?.sendEventStatistic("10401", "0008")
    }
}
