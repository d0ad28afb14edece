/*
 * Makes the wrapped view VISIBLE when invoked as a no-argument function and returns it, logging
 * each call under a fixed tag.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import kotlin.jvm.internal.Lambda

class VisibleIfLambda3(private val view: View) : Lambda<View>(0), Function0<View> {
    fun showView(): View {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initView\$lambda-9\$\$inlined\$visibleIf\$1", arrayOf("invoke"));
        // apply returns its receiver, so the caller gets back the view it passed in.
        return view.apply { visibility = View.VISIBLE }
    }

    /**
     * Logs here and again in showView, so each invoke writes two entries.
     */
    override fun invoke(): View {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initView\$lambda-9\$\$inlined\$visibleIf\$1", arrayOf("invoke"));
        return showView(); }
}
