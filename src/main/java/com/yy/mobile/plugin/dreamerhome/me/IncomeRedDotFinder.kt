/*
 * Maps a bubble type to the income red-dot view found inside the captured view; only type 101
 * resolves, and every other type yields null.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import com.yy.mobile.plugin.dreamerhomex.R

class IncomeRedDotFinder(private val view: View) : (Int) -> View? {
    override fun invoke(bubbleType: Int): View? {
        return when (bubbleType) {
            101 -> {
                view.findViewById(R.id.tv_my_income_red)
            }
            else -> null
        }
    }
}
