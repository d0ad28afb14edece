package com.yy.mobile.plugin.dreamerhome.me

import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.ClickThrottle

/**
 * Implements () -> Unit, so an instance can be passed anywhere a no-argument click callback is
 * expected.
 */
class AddLantaRenFamilyEntranceClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$addLantaRenFamilyEntrance\$1\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$addLantaRenFamilyEntrance\$1\$1\$1", arrayOf<Any>("invoke"))
        // When isThrottled returns true, the whole tap is dropped, including the statistics event.
        if (!ClickThrottle.isThrottled(1000L)) {
            // a missing service counts as teenager mode
            val isTeenagerMode = ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false
            if (!isTeenagerMode) {
                fragment.activity?.let {
                    // Nothing opens if the fragment has no activity or the navigation API is not
                    // available.
                    DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)?.link(it, "zhuiwan://home/familySquare/0")
                }
            } else {
                ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
            }
            // This sits outside the if/else, so taps blocked by teenager mode are counted as well.
            ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic("10401", "0011")
        }
    }
}
