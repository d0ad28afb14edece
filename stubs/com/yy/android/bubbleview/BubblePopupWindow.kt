// Stand-in for the bubble-view library's popup: a PopupWindow showing a content view (holding the bubble
// layout) below or above an anchor view; it closes on a touch (if set), an outside touch (if set) or after a
// delay (setCancelOnLater).
package com.yy.android.bubbleview

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class BubblePopupWindow(contentView: View, private val bubbleView: View) :
    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private val handler = Handler(Looper.getMainLooper())
    private val dismissLater = Runnable { dismiss() }
    private var cancelDelayMs = 0

    fun setCancelOnTouch(cancel: Boolean) {
        contentView.setOnClickListener(if (cancel) View.OnClickListener { dismiss() } else null)
    }

    fun setCancelOnTouchOutside(cancel: Boolean) {
        isOutsideTouchable = cancel
        isFocusable = cancel
    }

    /** closes the popup delayMs after it is shown (0: stays until closed) */
    fun setCancelOnLater(delayMs: Int) {
        cancelDelayMs = delayMs
    }

    fun setPadding(padding: Int) {
        bubbleView.setPadding(padding, padding, padding, padding)
    }

    /** shows the bubble at the anchor: below it for verticalRelate 1, otherwise above it */
    fun showArrowTo(anchor: View, pos: RelativePos, marginHorizontal: Int, marginVertical: Int) {
        if (pos.verticalRelate == 1) {
            showAsDropDown(anchor, marginHorizontal, marginVertical)
        } else {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            showAsDropDown(anchor, marginHorizontal, -(anchor.height + contentView.measuredHeight + marginVertical))
        }
        if (cancelDelayMs > 0) handler.postDelayed(dismissLater, cancelDelayMs.toLong())
    }

    override fun dismiss() {
        handler.removeCallbacks(dismissLater)
        super.dismiss()
    }
}
