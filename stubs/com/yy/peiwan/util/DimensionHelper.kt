// Stand-in for the base UI's dimension helpers: dp to px with the display density.
package com.yy.peiwan.util

import android.content.res.Resources

object DimensionHelper {
    @JvmStatic
    fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(value: Int): Int = (dp(value) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
