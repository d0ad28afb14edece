/*
 * Handles a tap on the revenue entry of the Me tab. A tap that passes the throttle opens
 * WebUrls.REVENUE_URL in a JS-enabled web view, or shows the teenager-mode limit dialog when that
 * mode is on. Either way, a statistics event is then recorded. Services are fetched from
 * ServiceLocator on every tap, and a missing one makes its step do nothing.
 */
package com.yy.mobile.plugin.dreamerhome.me

import navigation.NavigationService
import web.WebUrls
import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.util.ClickThrottle

class AddRevenueEntryClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$addRevenueEntry\$1\$1\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$addRevenueEntry\$1\$1\$1\$1", arrayOf<Any>("invoke"))
        // The throttle is checked before the teenager state. A throttled tap therefore shows no
        // dialog and sends no event.
        if (!ClickThrottle.isThrottled(1000L)) {
            // a missing service counts as teenager mode
            val isTeenagerMode = ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false
            if (!isTeenagerMode) {
                // Requires an attached activity; otherwise the web view is not opened.
                fragment.activity?.let {
                    ServiceLocator.get(NavigationService::class.java)?.toJSSupportedWebView(it, WebUrls.REVENUE_URL)
                }
            } else {
                ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
            }
            // Outside the branch, so opened and blocked taps alike are recorded.
            ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic("10401", "0010")
        }
    }
}
