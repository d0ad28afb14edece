// Stand-in for the base SDK's view helper (com.yy.peiwan.util.ViewHelper): redraws a view after
// its content changed off the layout pass.
package com.yy.peiwan.util

import android.view.View

object ViewHelper {
    @JvmStatic
    fun refreshView(view: View) {
        view.requestLayout()
        view.invalidate()
    }
}
