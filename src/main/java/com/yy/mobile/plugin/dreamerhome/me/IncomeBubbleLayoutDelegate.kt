/*
 * Maps an integer key to the income bubble view found inside the given ConstraintLayout, so the
 * class can be passed wherever an (Int) -> View? function is expected.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhomex.R

class IncomeBubbleLayoutDelegate internal constructor(private val layout: ConstraintLayout) : (Int) -> View? {
    fun findIncomeBubbleView(i: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$1\$3", arrayOf("invoke", i));
        // Only key 101 resolves to a view; any other key returns null.
        return when (i) {
            101 -> layout.findViewById(R.id.tv_my_income)
            else -> null
        }
    }

    /**
     * Logs under the same tag as findIncomeBubbleView, so a call through invoke writes two
     * entries.
     */
    override fun invoke(p1: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$1\$3", arrayOf("invoke", p1));
        return findIncomeBubbleView(p1); }
}
