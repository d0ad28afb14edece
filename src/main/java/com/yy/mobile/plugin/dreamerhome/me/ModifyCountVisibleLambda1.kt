/*
 * On invocation it logs the call, sets the captured view's visibility to VISIBLE and returns the
 * view it was built with.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View

import com.baidu.yy.mobile.pandora.base.LogInjectManager

internal class ModifyCountVisibleLambda1(private val view: View) : Function0<View> {
    override operator fun invoke(): View {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$applyUserModifyCount\$lambda-25\$\$inlined\$visibleIf\$1", arrayOf<Any?>("invoke"))
        view.setVisibility(View.VISIBLE)
        return view
    }
}
