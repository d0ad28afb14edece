/*
 * Resolves bubble type 100 to the wallet view in the captured ConstraintLayout as an (Int) ->
 * View? function; other types return null.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.mobile.plugin.dreamerhomex.R

class WalletViewFinder(private val layout: ConstraintLayout) : (Int) -> View? {
    override fun invoke(bubbleType: Int): View? {
        return when (bubbleType) {
            100 -> {
                layout.findViewById(R.id.tv_my_wallet)
            }
            else -> null
        }
    }
}
