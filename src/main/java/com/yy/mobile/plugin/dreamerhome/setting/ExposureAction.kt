/*
 * Decorates another Action: performing it also reports a guide exposure for the current user,
 * while clearing is forwarded unchanged.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.content.Context
import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.plugin.dreamerhome.me.action.Action
import com.yy.mobile.web.WebUtil

internal class ExposureAction(private val delegate: Action) : Action {
    override fun clearAction() = delegate.clearAction()

    override fun performAction(context: Context) {
        // The delegate runs first, so if it throws, no exposure is reported.
        delegate.performAction(context)
        /** 上报用户引导曝光打点 */
        WebUtil.reportSayHelloNewbieExpo(LoginHelper.getUserId())
    }
}
