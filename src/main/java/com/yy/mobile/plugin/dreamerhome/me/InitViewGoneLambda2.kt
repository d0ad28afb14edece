/*
 * Each call logs itself, hides the captured view with GONE, removing it from layout, and returns
 * the same view afterwards.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View

import com.baidu.yy.mobile.pandora.base.LogInjectManager

internal class InitViewGoneLambda2(private val view: View) : Function0<View> {
    override operator fun invoke(): View {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$initView\$lambda-12\$\$inlined\$goneIf\$1", arrayOf<Any?>("invoke"))
        view.setVisibility(View.GONE)
        return view
    }
}
