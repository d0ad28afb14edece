/*
 * Handles a tap on the profile header. It logs a click event, then opens the logged-in user's info
 * page when teenager mode is reported off. Otherwise it asks the teenager service to show its
 * limit dialog, which does nothing if that service is absent.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.peiwan.util.ClickUtil

import statistics.StatisticsService

import service.ServiceLocator

import teenager.TeenagerModeService

internal class ToUserInfoPageClick(private val fragment: MeSimpleHeaderFragment) :
    () -> Unit {
    override fun invoke() {
        ServiceLocator.get(StatisticsService::class.java).sendEventStatistic("10410", "0001")
        if (ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState == false) {
            // A second event is logged only when ClickUtil reports the 1000 ms interval has not
            // elapsed, and navigation still proceeds either way.
            if (!ClickUtil.isClickIntervalElapsed(1000)) {
                ServiceLocator.get(StatisticsService::class.java).sendEventStatistic("10403", "0001")
            }
            // Without login info the uid falls back to 0.
            NavigationUtils.toUserInfo(fragment.context, LoginHelper.getLoginInfo()?.uid ?: 0)
        } else {
            ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
        }
    }
}
