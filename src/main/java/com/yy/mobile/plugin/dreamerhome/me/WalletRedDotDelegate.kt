/*
 * Maps an integer key to the wallet red-dot view under the given root view, acting as an (Int) ->
 * View? function.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhomex.R

class WalletRedDotDelegate internal constructor(private val view: View) : (Int) -> View? {
    fun findRedDotView(i: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$1\$2", arrayOf("invoke", i));
        // Only key 100 yields a lookup; every other key gives null.
        return when (i) {
            100 -> view.findViewById(R.id.tv_my_wallet_red)
            else -> null
        }
    }

    /**
     * Logs here and again in findRedDotView, so each invoke writes two entries.
     */
    override fun invoke(p1: Int): View? {
        LogInjectManager.info("Inject_MeSimpleHeaderFragmentNew\$initBubbleDelegate\$1\$2", arrayOf("invoke", p1));
        return findRedDotView(p1); }
}
