// Stand-in for the base SDK's bubble layout: a content box with a small arrow on one side (arrowDirection),
// placed along that side at arrowPosition (px from the start). The content background takes a colour
// or a drawable.
package com.yy.mobile.easybubblelayout

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Stacks a content frame and an 8 dp square arrow view in one FrameLayout; layoutArrow, rerun on
 * every direction or position change, margins the content by the arrow size on the arrow's side
 * and pins the arrow there, offset arrowPosition px along that edge.
 */
class EasyBubbleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val density = resources.displayMetrics.density
    private val arrowSize = (8 * density).toInt()
    private val content = FrameLayout(context)
    private val arrow = View(context)

    var arrowDirection: EasyArrowDirection = EasyArrowDirection.BOTTOM
        private set

    /** True when the bubble stays until removed (no timed dismiss). */
    var isPersistent: Boolean = false
        private set

    /** Width of the arrow in px. */
    val arrowIconWidth: Int get() = arrowSize

    private var arrowPosition = 0f

    init {
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(arrow, LayoutParams(arrowSize, arrowSize))
        layoutArrow()
    }

    fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        content.addView(view, params)
    }

    fun applyArrowDirection(direction: Int, persistent: Boolean) {
        arrowDirection = EasyArrowDirection.of(direction)
        isPersistent = persistent
        layoutArrow()
    }

    fun setArrowPosition(position: Float) {
        arrowPosition = position
        layoutArrow()
    }

    fun setContentBackground(color: Int) = setContentBackground(ColorDrawable(color))

    fun setContentBackground(drawable: Drawable) {
        content.background = drawable
        arrow.background = drawable.constantState?.newDrawable()?.mutate() ?: drawable
    }

    private fun layoutArrow() {
        val cp = content.layoutParams as LayoutParams
        val ap = arrow.layoutParams as LayoutParams
        cp.setMargins(0, 0, 0, 0)
        when (arrowDirection) {
            EasyArrowDirection.LEFT -> { cp.leftMargin = arrowSize; ap.gravity = Gravity.START or Gravity.TOP; ap.topMargin = arrowPosition.toInt(); ap.leftMargin = 0 }
            EasyArrowDirection.RIGHT -> { cp.rightMargin = arrowSize; ap.gravity = Gravity.END or Gravity.TOP; ap.topMargin = arrowPosition.toInt(); ap.leftMargin = 0 }
            EasyArrowDirection.TOP -> { cp.topMargin = arrowSize; ap.gravity = Gravity.TOP or Gravity.START; ap.leftMargin = arrowPosition.toInt(); ap.topMargin = 0 }
            EasyArrowDirection.BOTTOM -> { cp.bottomMargin = arrowSize; ap.gravity = Gravity.BOTTOM or Gravity.START; ap.leftMargin = arrowPosition.toInt(); ap.topMargin = 0 }
        }
        content.layoutParams = cp
        arrow.layoutParams = ap
    }
}
