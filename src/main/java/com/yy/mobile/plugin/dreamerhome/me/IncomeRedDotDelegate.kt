/*
 * Maps an integer key to the income red-dot view found under the given root view, and serves as an
 * (Int) -> View? function.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhomex.R

class IncomeRedDotDelegate internal constructor(private val view: View) : (Int) -> View? {
    fun findIncomeRedDotView(i: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$1\$4", arrayOf("invoke", i));
        // Only key 101 yields a lookup; every other key gives null.
        return when (i) {
            101 -> view.findViewById(R.id.tv_my_income_red)
            else -> null
        }
    }

    /**
     * Logs here and again in findIncomeRedDotView, so each invoke writes two entries.
     */
    override fun invoke(p1: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$1\$4", arrayOf("invoke", p1));
        return findIncomeRedDotView(p1); }
}
