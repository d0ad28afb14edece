/*
 * Maps bubble type 100 to the second wallet red-dot view in the captured view; any other type
 * returns null.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import com.yy.mobile.plugin.dreamerhomex.R

class Wallet2RedDotFinder(private val view: View) : (Int) -> View? {
    override fun invoke(bubbleType: Int): View? {
        return when (bubbleType) {
            100 -> {
                view.findViewById(R.id.tv_my_wallet2_red)
            }
            else -> null
        }
    }
}
