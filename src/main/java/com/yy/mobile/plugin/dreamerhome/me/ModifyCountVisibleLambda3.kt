/*
 * Every call logs first, then shows the captured view by setting it VISIBLE, and finally returns
 * that view for further chaining.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View

import com.baidu.yy.mobile.pandora.base.LogInjectManager

internal class ModifyCountVisibleLambda3(private val view: View) : Function0<View> {
    override operator fun invoke(): View {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$applyUserModifyCount\$lambda-25\$\$inlined\$visibleIf\$3", arrayOf<Any?>("invoke"))
        view.setVisibility(View.VISIBLE)
        return view
    }
}
