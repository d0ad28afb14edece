/*
 * Handles a tap on the sign-in center entry of the Me tab. Outside teenager mode, a tap that
 * passes the throttle opens the welfare center URL in a JS-enabled web view titled with a string
 * resource. The statistics event is then recorded, whether or not the tap was throttled. In
 * teenager mode, the tap only shows the limit dialog.
 */
package com.yy.mobile.plugin.dreamerhome.me

import welfare.WelfareConfig
import navigation.NavigationService
import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.ClickThrottle

class ShowExtendMenuClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$showExtendMenu\$1\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$showExtendMenu\$1\$1\$1", arrayOf<Any>("invoke"))
        // a missing service counts as teenager mode
        val isTeenagerMode = ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false
        if (!isTeenagerMode) {
            if (!ClickThrottle.isThrottled(1000L)) {
                // The outer let only checks that NavigationService is registered. Its it is
                // shadowed by the inner let, so it inside the block is the activity.
                ServiceLocator.get(NavigationService::class.java)?.let {
                    fragment.activity?.let {
                        ServiceLocator.get(NavigationService::class.java)
                            .toJSSupportedWebView(
                                it,
                                (ServiceLocator.get(WelfareConfig::class.java))?.welfareCenterUrl,
                                fragment.getString(R.string.str_sign_center),
                                true,
                                true
                            )
                    }
                }
            }
            // This call sits outside the throttle but inside the non-teenager branch. Throttled
            // taps are therefore counted, while taps blocked by teenager mode are not.
            ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic("10408", "0001")
        } else {
            ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
        }
    }
}
