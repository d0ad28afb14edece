/*
 * Places tip bubbles over rows of a list-style menu inside a ConstraintLayout container, and keeps
 * each row's red dot in step with its bubble through the updateItemRedDot callback. Only ids in a
 * fixed list get a bubble. Each bubble is pinned to the container's top-left and then moved by
 * margins worked out from the anchor row's bounds, with the arrow slid to point at the row's
 * centre. When rows may have moved, checkPositionChange waits, then re-lays every open bubble and
 * re-applies every pending dismiss so the red dots follow.
 */
package com.yy.mobile.plugin.dreamerhome.me.bubble

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.yy.mobile.easybubblelayout.EasyArrowDirection
import com.yy.mobile.easybubblelayout.EasyBubbleLayout
import com.yy.mobile.util.ScreenHelper
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.ImageLoader

class MeItemBubbleDelegate(
    act: FragmentActivity,
    lifecycleOwner: LifecycleOwner,
    mContainer: ConstraintLayout,
    getItemView: (position: Int) -> View?,
    private val updateItemRedDot: (Int, Boolean) -> Unit
) : MeBubbleDelegate(act, lifecycleOwner, mContainer, getItemView) {

    init {
        setLogTag("MeItem#MeTabBubble#")
    }

    /**
     * Fixed set of item ids that may show a bubble; shouldShowBubble only checks membership, so
     * any other id gets none.
     */
    private val actionItemIds: List<Int> = listOf(
        200,
        206,
        202,
        203,
        204,
        205,
        208,
        209,
        210,
        211
    )

    override fun adjustLayoutParams(
        original: ConstraintLayout.LayoutParams,
        direction: EasyArrowDirection,
        menuView: View
    ): ConstraintLayout.LayoutParams {
        // Anchoring to the parent's top-left corner makes the margins set in layoutBubble offsets
        // from the container's origin; direction and menuView are not used here.
        return original.apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Converted from dp to pixels once, at construction; the vertical values place the bubble
     * below or above the row, and horizontalOffset keeps it away from the screen edges.
     */
    private val topOffset = ImageLoader.DimensionHelper.dpToPx(58)
    private val bottomOffset = ImageLoader.DimensionHelper.dpToPx(13)
    private val horizontalOffset = ImageLoader.DimensionHelper.dpToPx(15)
    private val verOffset = ImageLoader.DimensionHelper.dpToPx(10)
    override fun layoutBubble(anchorView: View, bubbleLayout: EasyBubbleLayout, direction: EasyArrowDirection) {
        val viewWidth = bubbleLayout.width
        // A zero width means the bubble has not been measured yet, so nothing is moved and the
        // bubble is not made visible on this call.
        if (viewWidth <= 0) {
            Logger.warn(getLogTag(), "repositioningBLTips 重新调整气泡位置 view width 没有宽度")
        } else {
            val params: ViewGroup.MarginLayoutParams = bubbleLayout.layoutParams as ViewGroup.MarginLayoutParams
            // Only vertical arrows are repositioned; for LEFT or RIGHT the existing params are set
            // back unchanged before the bubble is shown.
            if (direction == EasyArrowDirection.TOP || direction == EasyArrowDirection.BOTTOM) {
                Logger.debug(getLogTag(), "repositioningBLTips ${bubbleLayout.visibility} $direction, ${anchorView.top} ${anchorView.bottom}, ${bubbleLayout.height}")
                params.topMargin = if (direction == EasyArrowDirection.TOP) {
                    anchorView.bottom + bubbleLayout.height + bottomOffset.toInt()
                } else {
                    (anchorView.top + topOffset - bubbleLayout.height + verOffset).toInt()
                }
                val viewHalfWidth = anchorView.width / 2
                val layoutHalfWidth = viewWidth / 2
                val arrowHalfWidth = bubbleLayout.arrowIconWidth / 2
                var arrowOffset = (layoutHalfWidth - arrowHalfWidth).toFloat()
                // The bubble is centred on the row, then shifted right by horizontalOffset. With a
                // row at left 100 and 200 wide, a bubble 300 wide, an arrow 20 wide and
                // horizontalOffset 45 px: leftOffset = 100 - (150 - 100) + 45 = 95, and the arrow
                // sits at 150 - 10 = 140, the bubble's centre.
                var leftOffset = if (anchorView.width > viewWidth) {
                    anchorView.left + (viewHalfWidth - layoutHalfWidth)
                } else {
                    anchorView.left - (layoutHalfWidth - viewHalfWidth)
                } + horizontalOffset
                if (leftOffset > 0) {
                    var marginOffset = 0f
                    // 气泡超出屏幕右侧时向左收回，并修正箭头位置
                    if (leftOffset + viewWidth >= ScreenHelper.getScreenInfo().screenWidth) {
                        // The overflow past the screen width, plus one more horizontalOffset, is
                        // taken off the left margin, so the right edge ends horizontalOffset
                        // inside the screen: leftOffset 895 with width 300 on a 1080 screen gives
                        // marginOffset 160 and leftMargin 735.
                        marginOffset = (leftOffset + viewWidth - ScreenHelper.getScreenInfo().screenWidth + horizontalOffset)
                        arrowOffset =
                            (anchorView.left.toFloat() + viewHalfWidth - leftOffset - arrowHalfWidth + marginOffset + horizontalOffset)
                    }
                    params.leftMargin = (leftOffset - marginOffset).toInt()
                } else {
                    // A non-positive offset would put the bubble past the left edge, so it is
                    // pinned at horizontalOffset and the arrow falls back to the row's half width
                    // less half the arrow.
                    params.leftMargin = horizontalOffset.toInt()
                    arrowOffset = viewHalfWidth.toFloat() - arrowHalfWidth
                }
                bubbleLayout.setArrowPosition(arrowOffset)
            }
            bubbleLayout.layoutParams = params
            // Showing is deferred to the view's message queue rather than done in the same pass as
            // the params change.
            bubbleLayout.post {
                bubbleLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Marks a row's bubble for later dismissal and lights that row's red dot through the callback.
     */
    override fun addPendingDismiss(position: Int) {
        super.addPendingDismiss(position)
        updateItemRedDot.invoke(position, true)
    }

    /**
     * itemView 的位置可能发生变化, 延迟后重新调整气泡和红点的位置
     */
    fun checkPositionChange() {
        Logger.debug(getLogTag(), "checkPositionChange ${getBubbleLayouts().size}, ${getPendingDismissIds().size}")
        // The 500 ms delay lets the rows settle first. Keys and ids are read when the task runs,
        // not when it is posted, and the pending ids are copied with toList so the loop walks a
        // fixed snapshot even if addPendingDismiss changes the set.
        getContainer().postDelayed({
            getBubbleLayouts().keys.forEach {
                updateBubblePosition(it)
            }
            getPendingDismissIds().toList().forEach {
                addPendingDismiss(it)
            }
        }, 500)
    }


    /**
     * Clears the row's red dot after the base dismissal, the reverse of addPendingDismiss.
     */
    override fun onBubbleDismissed(position: Int) {
        super.onBubbleDismissed(position)
        updateItemRedDot.invoke(position, false)
    }

    override fun shouldShowBubble(itemId: Int): Boolean {
        return actionItemIds.contains(itemId)
    }

    override fun saveRedDotAndDismiss(itemId: Int) {
        super.saveRedDotAndDismiss(itemId)
        updateItemRedDot.invoke(itemId, false)
    }
}
