/*
 * Gates a Me-tab tap on teenager mode. When the mode is on, or the service is absent, the tap
 * shows the limit dialog. Otherwise the tap is passed through the click throttle.
 */
package com.yy.mobile.plugin.dreamerhome.me

import teenager.TeenagerModeService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.util.ClickThrottle

class InitListenerContextClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$initListener\$6\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$initListener\$6\$1\$1", arrayOf<Any>("invoke"))
        // a missing service counts as teenager mode
        val isTeenagerMode = ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false
        if (!isTeenagerMode) {
            if (!ClickThrottle.isThrottled(1000L)) { fragment.context }
        } else {
            // This branch is not throttled, so every tap in teenager mode shows the dialog.
            ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
        }
    }
}
