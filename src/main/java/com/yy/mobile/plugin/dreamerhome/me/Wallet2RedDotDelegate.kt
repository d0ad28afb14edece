/*
 * Maps an integer key to the second wallet red-dot view under the given root view, acting as an
 * (Int) -> View? function.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhomex.R

class Wallet2RedDotDelegate internal constructor(private val view: View) : (Int) -> View? {
    fun findWallet2RedDotView(i: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$2\$2", arrayOf("invoke", i));
        // Only key 100 yields a lookup; every other key gives null.
        return when (i) {
            100 -> view.findViewById(R.id.tv_my_wallet2_red)
            else -> null
        }
    }

    /**
     * Logs here and again in findWallet2RedDotView, so each invoke writes two entries.
     */
    override fun invoke(p1: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$2\$2", arrayOf("invoke", p1));
        return findWallet2RedDotView(p1); }
}
