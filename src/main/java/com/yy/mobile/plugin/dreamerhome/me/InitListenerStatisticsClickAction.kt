/*
 * Handles a tap on the account entry of the Me tab. The tap first records one statistics event
 * unconditionally. Outside teenager mode, it records a second event when the throttle allows and
 * then opens the account page for the fragment's login uid. In teenager mode, it shows the limit
 * dialog instead.
 */
package com.yy.mobile.plugin.dreamerhome.me

import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.utils.DreamerRouter
import com.yy.peiwan.util.ClickThrottle

class InitListenerStatisticsClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$initListener\$8\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$initListener\$8\$1\$1", arrayOf<Any>("invoke"))
        // Sent before any check, so blocked and throttled taps are counted.
        ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic("10410", "0001")
        // a missing service counts as teenager mode
        val isTeenagerMode = ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false
        if (!isTeenagerMode) {
            if (!ClickThrottle.isThrottled(1000L)) {
                // Only this second event is throttled.
                ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic("10403", "0001")
            }
            // This call sits outside the throttle check, so the account page opens even on a
            // throttled tap.
            DreamerRouter.openAccountPage(fragment.context, fragment.readLoginUid)
        } else {
            ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
        }
    }
}
