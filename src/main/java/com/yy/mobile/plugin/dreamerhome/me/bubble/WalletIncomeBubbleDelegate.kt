package com.yy.mobile.plugin.dreamerhome.me.bubble

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.yy.mobile.easybubblelayout.EasyArrowDirection
import com.yy.mobile.easybubblelayout.EasyBubbleLayout
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.ImageLoader

class WalletIncomeBubbleDelegate(
    act: FragmentActivity,
    lifecycleOwner: LifecycleOwner,
    mContainer: ConstraintLayout,
    getItemView: (Int) -> View?,
    private val getRedDotView: (Int) -> View?,
    private val itemId: Int,
    private val preferredDirection: EasyArrowDirection? = null
) : MeBubbleDelegate(act, lifecycleOwner, mContainer, getItemView) {

    init {
        setTagPrefix("MyWallet#MeTabBubble#")
    }

    private val horizontalOffset = ImageLoader.DimensionHelper.dpToPx(15)

    override fun getDirection(position: String): EasyArrowDirection {
        // The side is inverted: LEFT gives a RIGHT arrow and RIGHT gives a LEFT arrow. Null, TOP
        // and BOTTOM use the base direction.
        return when (preferredDirection) {
            EasyArrowDirection.LEFT -> {
                EasyArrowDirection.RIGHT
            }
            EasyArrowDirection.RIGHT -> {
                EasyArrowDirection.LEFT
            }
            else -> super.getDirection(position)
        }
    }

    override fun customLayoutParams(
        original: ConstraintLayout.LayoutParams,
        direction: EasyArrowDirection,
        menuView: View
    ): ConstraintLayout.LayoutParams {
        return original.apply {
            // LEFT and RIGHT place the bubble beside menuView, centred vertically. Any other
            // direction aligns it to menuView's left and top.
            when (direction) {
                EasyArrowDirection.LEFT -> {
                    leftToRight = menuView.id
                    topToTop = menuView.id
                    bottomToBottom = menuView.id
                }
                EasyArrowDirection.RIGHT -> {
                    rightToLeft = menuView.id
                    topToTop = menuView.id
                    bottomToBottom = menuView.id
                }
                else -> {
                    leftToLeft = menuView.id
                    topToTop = menuView.id
                }
            }
        }
    }

    override fun repositionBubbleTips(anchorView: View, bubbleLayout: EasyBubbleLayout, direction: EasyArrowDirection) {
        val viewWidth = bubbleLayout.width
        if (viewWidth <= 0) {
            Logger.warn(logTag, "repositioningBLTips 重新调整气泡位置 view width 没有宽度")
        } else {
            val params: ViewGroup.MarginLayoutParams = bubbleLayout.layoutParams as ViewGroup.MarginLayoutParams
            if (direction == EasyArrowDirection.TOP || direction == EasyArrowDirection.BOTTOM) {
                // The vertical position is lifted by horizontalOffset, and the bubble is shifted
                // 15dp left. The arrow sits at the anchor's half width.
                params.topMargin = (if (direction == EasyArrowDirection.TOP) {
                    anchorView.bottom
                } else {
                    anchorView.top - bubbleLayout.height
                } - horizontalOffset).toInt()
                params.leftMargin = -horizontalOffset.toInt()
                bubbleLayout.setArrowPosition((anchorView.width / 2).toFloat())
            }
            bubbleLayout.layoutParams = params

            bubbleLayout.post {
                bubbleLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 容器可见性发生变化且变为可见时，重新展示气泡数据
     */
    val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        // This runs before every draw, so reloading happens only when visibility changes to
        // VISIBLE, not on every frame.
        if (mContainer.visibility != mLastVisibility) {
            Logger.debug(logTag, "init PreDraw = $mLastVisibility cur=${mContainer.visibility}")
            if (mContainer.visibility == View.VISIBLE) {
                onReceiveData(getData())
            }
            mLastVisibility = mContainer.visibility
        }
        // Returning true lets the current draw go ahead.
        true
    }

    private var mLastVisibility: Int

    init {
        // Seeded from the current visibility, so an already visible container does not reload on
        // its first draw.
        mLastVisibility = mContainer.visibility
        Logger.debug(logTag, "init mLastVisibility = $mLastVisibility")
    }


    override fun isInActionItemList(itemId: Int): Boolean {
        return actionItemIds.contains(itemId)
    }

    /**
     * Only the wallet item given to the constructor counts as an action item.
     */
    private val actionItemIds: List<Int> = listOf(itemId)

    override fun showRedDotView(position: Int) {
        super.showRedDotView(position)
        // A missing red-dot view is logged and skipped.
        getRedDotView(position)?.apply {
            visibility = View.VISIBLE
        } ?: Logger.error(logTag, "#wallet#showRedDotView view not found $position")
    }

    override fun hideRedDotView(position: Int) {
        super.hideRedDotView(position)
        getRedDotView(position)?.apply {
            visibility = View.GONE
        } ?: Logger.error(logTag, "#wallet#hideRedDotView view not found $position")
    }

    override fun onClick(itemId: Int) {
        super.onClick(itemId)
        getRedDotView(itemId)?.apply {
            visibility = View.GONE
        } ?: Logger.error(logTag, "#wallet#hideRedDotView view not found $itemId")
    }

    override fun onCreateView() {
        super.onCreateView()
        // Remove before adding, so repeated onCreateView calls do not register the listener twice.
        getContainer().viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        getContainer().viewTreeObserver?.addOnPreDrawListener(preDrawListener)
        getContainer().addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // A reattached view may have a different ViewTreeObserver, so the listener is
            // registered again there.
            override fun onViewAttachedToWindow(v: View?) {
                v?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
                v?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                // Dropped on detach, so the detached observer keeps no reference to this delegate.
                v?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
