/*
 * Handles a tap on the withdraw entry of the Me tab. A tap that passes the throttle opens
 * WebUrls.WITHDRAW_URL in a JS-enabled web view, or shows the teenager-mode limit dialog. Unlike
 * the revenue entry, it records no statistics event.
 */
package com.yy.mobile.plugin.dreamerhome.me

import navigation.NavigationService
import web.WebUrls
import teenager.TeenagerModeService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.util.ClickThrottle

class QueryWithDrawClickAction(
    private val fragment: MeTabContentFragment,
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_MeTabContentFragment\$queryWithDraw\$1\$1\$1", arrayOf<Any>("invoke"))
        handleClick()
    }

    fun handleClick() {
        LogInjectManager.info("Inject_MeTabContentFragment\$queryWithDraw\$1\$1\$1", arrayOf<Any>("invoke"))
        // The throttle is checked first, so a rapid second tap is dropped before the teenager
        // check and shows no dialog.
        if (!ClickThrottle.isThrottled(1000L)) {
            // a missing service counts as teenager mode
            val isTeenagerMode = ServiceLocator.get(TeenagerModeService::class.java)?.teenagerModeOpenState != false
            if (!isTeenagerMode) {
                // Requires an attached activity; otherwise the tap opens nothing.
                fragment.activity?.let {
                    ServiceLocator.get(NavigationService::class.java)?.toJSSupportedWebView(it, WebUrls.WITHDRAW_URL)
                }
            } else {
                ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(fragment.activity)
            }
        }
    }
}
