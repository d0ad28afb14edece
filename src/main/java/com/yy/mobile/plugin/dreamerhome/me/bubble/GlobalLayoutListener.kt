/*
 * Defers placing a bubble until its layout has been measured. It then positions the bubble against
 * the anchor view once. When a positive delay is given, it schedules the bubble's dismissal
 * through the delegate's handler and the delegate's shared pending-runnable map, keyed by index.
 */
package com.yy.mobile.plugin.dreamerhome.me.bubble

import android.view.View
import android.view.ViewTreeObserver
import com.yy.mobile.easybubblelayout.EasyArrowDirection
import com.yy.mobile.easybubblelayout.EasyBubbleLayout
import android.util.Log

class GlobalLayoutListener(
    val layout: EasyBubbleLayout,
    val delegate: MeBubbleDelegate,
    val view: View,
    val direction: EasyArrowDirection,
    val delayMillis: Long?,
    val index: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val width = layout.measuredWidth
        val height = layout.measuredHeight
        Log.i(delegate.getLogTag(), "气泡-= $width, $height")
        // Zero width means the layout is not measured yet, so the listener stays registered and
        // retries on the next pass; a zero height is accepted.
        if (width > 0 && height >= 0) {
            layout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            delegate.layoutBubble(view, layout, direction)
            delayMillis?.let {
                if (it > 0) {
                    // Cancel any earlier dismissal for this index so only the newest one fires.
                    delegate.getPendingRunnables()[index]?.let { runnable ->
                        delegate.getHandler().removeCallbacks(runnable)
                    }
                    val runnable = Runnable {
                        delegate.dismissAnimation(layout, index, direction)
                    }
                    delegate.getPendingRunnables()[index] = runnable
                    delegate.getHandler().postDelayed(runnable, it)
                }
            }
        } else {
            Log.w(delegate.getLogTag(), "气泡 width 没有宽度 或者 高度")
        }
    }
}
