/*
 * Click action that records a statistic, checks teenager mode, and then opens the logged-in user's
 * info page from the captured fragment.
 */
package com.yy.mobile.plugin.dreamerhome.me

import teenager.TeenagerModeManager
import statistic.StatisticApi
import service.ServiceLocator
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.peiwan.util.DialogLauncher

class ToUserInfoPage(private val fragment: MeSimpleHeaderFragmentNew) : Function0<Unit> {

    override fun invoke() {
        ServiceLocator.getService(StatisticApi::class.java)?.sendEventStatistic("10410", "0001")
        val teenagerModeManager =
            ServiceLocator.getService(TeenagerModeManager::class.java)
        // Only an available manager with teenager mode off lets the user through
        if (teenagerModeManager?.getTeenagerModeOpenState() != false) {
            // If the manager is null, the click is blocked too, but the safe call shows no dialog.
            teenagerModeManager
                ?.showTeenagerModeLimitDialog(
                   fragment.activity
                )
            return
        }

        // isFastClick(1000) only suppresses this second statistic; navigation below still runs.
        if (!DialogLauncher.isFastClick(1000)) {
            ServiceLocator.getService(StatisticApi::class.java)?.sendEventStatistic("10403", "0001")
        }

        // With no login user or uid, the uid falls back to 0L.
        NavigationUtils.toUserInfo(
            fragment.context, LoginManager.getLoginUserInfo()?.uid?:0L
        )
    }
}
