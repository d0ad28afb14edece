/*
 * Handles a tap on the room menu of the Me tab. The tap records a statistics event tagged with the
 * login uid. Outside teenager mode, a tap that passes the throttle hands control to the fragment's
 * real-name handling. In teenager mode, it shows the limit dialog instead.
 */
package com.yy.mobile.plugin.dreamerhome.me

import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.util.ClickThrottle

class OnRoomMenuClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$onRoomMenuClick\$1\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$onRoomMenuClick\$1\$1\$1", arrayOf<Any>("invoke"))
        // Uses the four-argument overload, with readLoginUid passed as both the first and the last
        // argument. The event is sent before any check, so every tap counts.
        ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic(fragment.readLoginUid, "10401", "0004", fragment.readLoginUid)
        // a missing service counts as teenager mode
        val isTeenagerMode = ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false
        if (!isTeenagerMode) {
            if (!ClickThrottle.isThrottled(1000L)) {
                // The fragment decides what follows; this action only gates the call on teenager
                // mode and the throttle.
                fragment.handleRealNameLogic()
            }
        } else {
            ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
        }
    }
}
