/*
 * Shows one tip bubble for a single item id next to a target view in a ConstraintLayout. It also
 * turns that item's separate red-dot view on or off as the bubble is marked for dismissal,
 * dismissed or saved. The bubble is constrained directly to the target view: to its side for
 * horizontal arrows, to its left and top edges otherwise, and for vertical arrows margins then
 * nudge it. A pre-draw listener on the container watches its visibility and passes getDataList()
 * back into onReceiveData each time the container turns visible. registerListener and
 * unregisterListener add and remove that listener, together with an attach-state listener that
 * re-adds it whenever the container attaches to a window.
 */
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

    /**
     * The header card's form: the bubble of entrance [type] points at the view [targetViewProvider]
     * gives; this card has no separate red-dot view.
     */
    constructor(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        targetViewProvider: () -> View?,
        entrance: () -> View?,
        type: Int,
        parent: ConstraintLayout,
        arrowDirection: EasyArrowDirection? = null
    ) : this(activity, lifecycleOwner, parent, { targetViewProvider() }, { null }, type, arrowDirection)

    /**
     * Initializers run in declaration order, so the log tag is set before the later init block
     * logs with it.
     */
    init {
        setLogTag("MyWallet#MeTabBubble#")
    }

    private val horizontalOffset = ImageLoader.DimensionHelper.dpToPx(15)

    /**
     * A preferred direction of LEFT or RIGHT is returned swapped, whatever position says: LEFT
     * gives RIGHT and RIGHT gives LEFT. TOP, BOTTOM or null fall through to the base parsing of
     * position.
     */
    override fun parseArrowDirection(position: String): EasyArrowDirection {
        return when (preferredDirection) {
            EasyArrowDirection.LEFT -> {
                EasyArrowDirection.RIGHT
            }
            EasyArrowDirection.RIGHT -> {
                EasyArrowDirection.LEFT
            }
            else -> super.parseArrowDirection(position)
        }
    }

    override fun adjustLayoutParams(
        original: ConstraintLayout.LayoutParams,
        direction: EasyArrowDirection,
        menuView: View
    ): ConstraintLayout.LayoutParams {
        // With arrow LEFT the bubble sits right of menuView, and with RIGHT it sits left of it,
        // both centred vertically on it; any other direction aligns its left and top edges with
        // the view and leaves the rest to layoutBubble.
        return original.apply {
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

    override fun layoutBubble(anchorView: View, bubbleLayout: EasyBubbleLayout, direction: EasyArrowDirection) {
        val viewWidth = bubbleLayout.width
        // An unmeasured bubble is left where it is and is not shown.
        if (viewWidth <= 0) {
            Logger.warn(getLogTag(), "repositioningBLTips 重新调整气泡位置 view width 没有宽度")
        } else {
            val params: ViewGroup.MarginLayoutParams = bubbleLayout.layoutParams as ViewGroup.MarginLayoutParams
            if (direction == EasyArrowDirection.TOP || direction == EasyArrowDirection.BOTTOM) {
                // TOP puts the top margin at the anchor's bottom, and BOTTOM at the anchor's top
                // less the bubble height, each less horizontalOffset. For example, anchor top 400,
                // bubble height 120 and offset 45 px give a BOTTOM margin of 400 - 120 - 45 = 235.
                params.topMargin = (if (direction == EasyArrowDirection.TOP) {
                    anchorView.bottom
                } else {
                    anchorView.top - bubbleLayout.height
                } - horizontalOffset).toInt()
                params.leftMargin = -horizontalOffset.toInt()
                // The left margin is the negative offset, and the arrow points at the anchor's
                // half width.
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
        // Comparing against the last seen visibility means a reload happens only on a change to
        // VISIBLE, not on every frame.
        if (mContainer.visibility != mLastVisibility) {
            Logger.debug(getLogTag(), "init PreDraw = $mLastVisibility cur=${mContainer.visibility}")
            if (mContainer.visibility == View.VISIBLE) {
                onReceiveData(getDataList())
            }
            mLastVisibility = mContainer.visibility
        }
        // Returning true lets every draw go ahead.
        true
    }

    /**
     * Container visibility as of the previous pre-draw check, seeded at construction before any
     * listener can run.
     */
    private var mLastVisibility: Int

    init {
        mLastVisibility = mContainer.visibility
        Logger.debug(getLogTag(), "init mLastVisibility = $mLastVisibility")
    }


    override fun shouldShowBubble(itemId: Int): Boolean {
        return actionItemIds.contains(itemId)
    }

    /**
     * Holds only the constructor's itemId, so exactly that one id passes shouldShowBubble.
     */
    private val actionItemIds: List<Int> = listOf(itemId)

    /**
     * A null red-dot lookup is logged, not thrown; the header-card constructor's provider always
     * returns null, so in that form these calls only log.
     */
    override fun addPendingDismiss(position: Int) {
        super.addPendingDismiss(position)
        getRedDotView(position)?.apply {
            visibility = View.VISIBLE
        } ?: Logger.error(getLogTag(), "#wallet#showRedDotView view not found $position")
    }

    override fun onBubbleDismissed(position: Int) {
        super.onBubbleDismissed(position)
        getRedDotView(position)?.apply {
            visibility = View.GONE
        } ?: Logger.error(getLogTag(), "#wallet#hideRedDotView view not found $position")
    }

    override fun saveRedDotAndDismiss(itemId: Int) {
        super.saveRedDotAndDismiss(itemId)
        getRedDotView(itemId)?.apply {
            visibility = View.GONE
        } ?: Logger.error(getLogTag(), "#wallet#hideRedDotView view not found $itemId")
    }

    private var attachStateListener: View.OnAttachStateChangeListener? = null

    override fun registerListener() {
        super.registerListener()
        // Removing before adding keeps repeated registerListener calls from stacking duplicate
        // pre-draw listeners; the attach listener below is replaced the same way.
        getContainer().viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        getContainer().viewTreeObserver?.addOnPreDrawListener(preDrawListener)
        attachStateListener?.let { getContainer().removeOnAttachStateChangeListener(it) }
        // On detach the pre-draw listener is dropped, and on each attach it is added again on the
        // view's current observer.
        attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                v?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
                v?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                v?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
            }

        }.also { getContainer().addOnAttachStateChangeListener(it) }
    }

    /**
     * Undoes registerListener; setting attachStateListener to null lets a later registerListener
     * start fresh.
     */
    override fun unregisterListener() {
        super.unregisterListener()
        getContainer().viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        attachStateListener?.let { getContainer().removeOnAttachStateChangeListener(it) }
        attachStateListener = null
    }
}
