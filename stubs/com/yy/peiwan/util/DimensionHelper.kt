// Stand-in for the base UI's dimension helpers: dp to px with the display density.
package com.yy.peiwan.util

import android.content.res.Resources
import android.widget.ImageView
import com.yy.core.user.bean.ZyUserInfo
import com.yy.peiwan.util.ImageLoader.Companion.setNobleLevel

object DimensionHelper {
    @JvmStatic
    fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp2px(value: Int): Float = dp(value)

    /** Pixels as a Float: callers do their own rounding (`.toInt()`) or keep fractions for layout maths. */
    @JvmStatic
    fun dpToPx(value: Int): Float = dp(value)

    @JvmStatic
    fun dpToPx(value: Float): Float = value * Resources.getSystem().displayMetrics.density

    /** shows the user's noble level icon in [view] (hidden without a noble), as ImageLoader.setNobleLevel */
    @JvmStatic
    fun loadImage(view: ImageView, userInfo: ZyUserInfo?) {
        view.setNobleLevel(userInfo)
    }
}
