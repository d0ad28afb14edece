/*
 * Logs that it was invoked, switches the captured view to VISIBLE and returns that view so callers
 * can continue working with it.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View

import com.baidu.yy.mobile.pandora.base.LogInjectManager

internal class InitViewVisibleLambda1(private val view: View) : Function0<View> {
    override operator fun invoke(): View {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$initView\$lambda-14\$\$inlined\$visibleIf\$1", arrayOf<Any?>("invoke"))
        view.setVisibility(View.VISIBLE)
        return view
    }
}
