/*
 * Handles a tap on the my-channel entry of the Me tab. In teenager mode it only shows the limit
 * dialog. Otherwise a tap that passes the throttle sends a statistics event and opens the channel
 * list at index 0. If the PC guide is showing, the tap also retires the guide: it changes three
 * fragment flags, stores a per-user preference, calls the fragment's guide method and posts a
 * ChannelEvent on the shared event bus.
 */
package com.yy.mobile.plugin.dreamerhome.me

import preference.PreferenceStore
import navigation.NavigationService
import teenager.TeenagerModeService
import event.ChannelEvent
import service.ServiceLocator
import statistics.StatisticsService
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.EventBusHolder
import com.yy.peiwan.util.ClickThrottle
import core.auth.AccountManager

class InitListenerChannelClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$initListener\$4\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$initListener\$4\$1\$1", arrayOf<Any>("invoke"))
        // a missing service counts as teenager mode
        if (ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false) {
            ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
        } else {
            if (!ClickThrottle.isThrottled(1000L)) {
                ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic("10404", "0001")
                ServiceLocator.get(NavigationService::class.java)?.toMyChannelList(fragment.activity, 0)
                // Setting isShowPcGuide to false first means later taps skip this block. The guide
                // is retired at most once while that flag stays false.
                if (fragment.isShowPcGuide) {
                    fragment.isShowPcGuide = false
                    fragment.isClearPcGuide = true
                    fragment.isValidPcGuide = false
                    // The key carries the current user id. For example, userId 42 gives
                    // "key_valid_pc_new_user-42", so each account on the device keeps its own
                    // flag.
                    PreferenceStore.getDefault().putBoolean("key_valid_pc_new_user-${AccountManager.currentAccount().userId}", false)
                    // Called after all three flags change, so any read of them inside this call
                    // sees the new values.
                    fragment.invokeShowPcNewUserGuide()
                    EventBusHolder.getDefault().post(ChannelEvent())
                }
            }
        }
    }
}
