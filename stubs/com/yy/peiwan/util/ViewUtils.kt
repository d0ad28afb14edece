// Stand-in for the base UI's view helpers: dp conversions, enlarging a view's touch area, detaching a view.
package com.yy.peiwan.util

import android.content.res.Resources
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

object ViewUtils {
    private val density get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Int): Float = dp * density

    @JvmStatic
    fun dp(dp: Int): Float = dp * density

    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * density

    /** Lets taps up to [horizontal]/[vertical] px outside [view] reach it (through its parent). */
    @JvmStatic
    fun expandTouchArea(view: View, horizontal: Int, vertical: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val bounds = Rect()
            view.getHitRect(bounds)
            bounds.inset(-horizontal, -vertical)
            parent.touchDelegate = TouchDelegate(bounds, view)
        }
    }

    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
