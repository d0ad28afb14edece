/*
 * Maps an integer key to the second wallet bubble view inside the given ConstraintLayout, so the
 * class can be passed wherever an (Int) -> View? function is expected.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhomex.R

class Wallet2BubbleLayoutDelegate internal constructor(private val layout: ConstraintLayout) : (Int) -> View? {
    fun findWallet2BubbleView(i: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$2\$1", arrayOf("invoke", i));
        // Only key 100 resolves to a view; any other key returns null.
        return when (i) {
            100 -> layout.findViewById(R.id.tv_my_wallet2)
            else -> null
        }
    }

    /**
     * Logs under the same tag as findWallet2BubbleView, so a call through invoke writes two
     * entries.
     */
    override fun invoke(p1: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$2\$1", arrayOf("invoke", p1));
        return findWallet2BubbleView(p1); }
}
