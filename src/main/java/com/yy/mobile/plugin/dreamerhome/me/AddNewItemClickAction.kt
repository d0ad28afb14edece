/*
 * Handles a tap on a configurable Me-tab menu item. The tap either shows the teenager-mode limit
 * dialog or follows the item's actionUrl, and then sends a statistics event. This action has no
 * click throttle, so every invocation runs in full.
 */
package com.yy.mobile.plugin.dreamerhome.me

import teenager.TeenagerModeService
import service.ServiceLocator
import statistics.StatisticsService
import android.app.Activity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.me.entity.MeTabMenuItem
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi

/**
 * The constructor captures the teenager flag and the menu item. A tap therefore acts on the state
 * at construction time, not at click time.
 */
class AddNewItemClickAction(
    private val showTeenagerWarnings: Boolean,
    private val fragment: MeTabContentFragment,
    private val menuItem: MeTabMenuItem,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$addNewItem\$itemView\$1\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$addNewItem\$itemView\$1\$1\$1", arrayOf<Any>("invoke"))
        // The branch follows the captured flag. The teenager service's current state is not read
        // here.
        if (showTeenagerWarnings) {
            ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
        } else {
            // The cast requires the fragment's context to be an Activity or null. A null context
            // passes null on to link.
            ServiceLocator.get(DreamerNavigationUtilApi::class.java)?.link(fragment.context as Activity?, menuItem.actionUrl)
        }
        // Sent on both branches, so blocked taps are counted too.
        ServiceLocator.get(StatisticsService::class.java)?.sendEventStatistic("10401", "0006")
    }
}
