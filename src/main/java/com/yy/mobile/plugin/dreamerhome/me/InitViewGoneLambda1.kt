/*
 * Logs the call, sets the captured view to GONE so it takes no layout space, and returns that view
 * to the caller.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View

import com.baidu.yy.mobile.pandora.base.LogInjectManager

internal class InitViewGoneLambda1(private val view: View) : Function0<View> {
    override operator fun invoke(): View {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$initView\$lambda-10\$\$inlined\$goneIf\$1", arrayOf<Any?>("invoke"))
        view.setVisibility(View.GONE)
        return view
    }
}
