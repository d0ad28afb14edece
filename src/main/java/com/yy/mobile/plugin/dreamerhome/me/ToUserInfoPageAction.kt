/*
 * Handles a tap that opens the logged-in user's info page from the header fragment, run as a
 * no-argument function. invoke delegates to showUserInfo, which sends a statistics event and then
 * navigates or shows the teenager-mode limit dialog.
 */
package com.yy.mobile.plugin.dreamerhome.me

import teenager.TeenagerModeManager
import statistics.StatisticsService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.bizmodel.login.LoginInfoProvider
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.peiwan.util.ClickThrottle
import kotlin.jvm.internal.Lambda

internal class ToUserInfoPageAction(val fragment: MeSimpleHeaderFragmentNew) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$toUserInfoPage\$1\$1", arrayOf("invoke"));
        showUserInfo()
    }

    fun showUserInfo() {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$toUserInfoPage\$1\$1", arrayOf("invoke"));
        // This first event is sent on every call when the statistics service is available, before
        // the teenager check.
        ServiceLocator.getService(StatisticsService::class.java)?.sendEventStatistic("10410", "0001")
        val teenagerManager = ServiceLocator.getService(TeenagerModeManager::class.java)
        // Navigates only when the teenager manager exists and teenager mode is off; otherwise the
        // limit dialog is shown if the teenager manager exists.
        if (teenagerManager != null && !teenagerManager.teenagerModeOpenState) {
            // The second event is skipped when the throttle reports a recent click within 1000 ms,
            // but navigation below still happens.
            if (!ClickThrottle.isThrottled(1000L)) {
                ServiceLocator.getService(StatisticsService::class.java)?.sendEventStatistic("10403", "0001")
            }
            NavigationUtils.toUserInfo(
                fragment.context,
                LoginInfoProvider.getLoginInfo()?.uid ?: 0L
            )
        } else {
            // When the teenager manager service is missing, nothing is shown and no navigation
            // happens.
            teenagerManager?.showTeenagerModeLimitDialog(fragment.getActivity())
        }
    }
}
