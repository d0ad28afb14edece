/*
 * Resolves a bubble type to the income view in the captured ConstraintLayout as an (Int) -> View?
 * function; only 101 looks a view up, and other types return null.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.mobile.plugin.dreamerhomex.R

class IncomeViewFinder(private val layout: ConstraintLayout) : (Int) -> View? {
    override fun invoke(bubbleType: Int): View? {
        return when (bubbleType) {
            101 -> {
                layout.findViewById(R.id.tv_my_income)
            }
            else -> null
        }
    }
}
