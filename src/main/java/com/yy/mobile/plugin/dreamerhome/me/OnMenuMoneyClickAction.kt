/*
 * Handles a tap on the wallet entry of the Me tab. The tap records a statistics event, then either
 * shows the teenager-mode limit dialog or, when the throttle allows, opens the wallet.
 */
package com.yy.mobile.plugin.dreamerhome.me

import navigation.WalletService
import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.util.ClickThrottle

class OnMenuMoneyClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$onMenuMoneyClick\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$onMenuMoneyClick\$1\$1", arrayOf<Any>("invoke"))
        // Recorded for every tap, including taps blocked by teenager mode and throttled taps.
        ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic("10407", "0001")
        // a missing service counts as teenager mode
        if (ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false) {
            ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
        } else {
            // The throttle applies only after the teenager check passes.
            if (!ClickThrottle.isThrottled(1000L)) {
                // toWallet takes no context, so this step does not depend on the fragment being
                // attached.
                ServiceLocator.get(WalletService::class.java)?.toWallet()
            }
        }
    }
}
