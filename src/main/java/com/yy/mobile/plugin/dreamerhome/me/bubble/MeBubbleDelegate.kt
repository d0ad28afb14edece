/*
 * Shows and dismisses the bubble tips that sit over the "Me" tab items, and tracks which bubbles
 * and red dots each user has already seen. Data arrives through onReceiveData and is filtered by
 * the subclass's shouldShowBubble. Each item is then shown, turned into a red dot, or skipped,
 * based on its dupKey and the values saved in MMKV. Shown bubbles are EasyBubbleLayouts added to
 * the shared container and kept in bubbleLayouts by tab index; subclasses supply the positioning.
 * Dismissal runs a scale-down animation, then releases the bubble and re-checks the red dot.
 * Login, logout and unregistering all call reset, which clears every bubble, pending dismissal and
 * runnable.
 */
package com.yy.mobile.plugin.dreamerhome.me.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.tencent.mmkv.MMKV
import com.yy.dreamer.webview.SafeWebView
import com.yy.dreamer.webview.WebViewBaseAdapter
import com.yy.dreamer.webview.WebViewBridge
import com.yy.dreamer.webview.WebViewCallback
import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.easybubblelayout.EasyArrowDirection
import com.yy.mobile.easybubblelayout.EasyBubbleLayout
import com.yy.mobile.plugin.dreamerhome.me.bean.MeBubbleData
import com.yy.mobile.plugin.dreamerhome.me.bean.MeBubbleDataList
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.parseColor

import tv.athena.util.isEmptyText

/**
 * 抽象的气泡delegate
 */
abstract class MeBubbleDelegate(
    private val act: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val mContainer: ConstraintLayout,
    private val getItemView: (tabIndex: Int) -> View?
) : MeBubbleListener {
    /**
     * True while the host is hidden; in that state incoming data is dropped, not stored.
     */
    private var hidden = false
    /**
     * Last list accepted by onReceiveData, replayed when the host becomes visible again; cleared
     * by reset.
     */
    private var dataList: MeBubbleDataList? = null
    private var logTag = "MeTabBubble"
    private val bubbleLayouts = mutableMapOf<Int, EasyBubbleLayout>()
    /**
     * Tab indices whose red dot is waiting to be saved or dismissed, filled by addPendingDismiss
     * and emptied by onBubbleDismissed or saveRedDotAndDismiss.
     */
    private val pendingDismissIds = mutableSetOf<Int>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runnables posted on handler, keyed by tab index; each is taken off the handler before it is
     * run or dropped.
     */
    private val pendingRunnables = mutableMapOf<Int, Runnable>()
    /**
     * Store for the per-user bubble and red-dot dupKeys, built from getBubbleKey and getRedDotKey.
     */
    private var mmkv: MMKV? = MMKV.mmkvWithID("KEY_ME_TAB")

    protected fun setLogTag(tag: String) {
        this.logTag = tag
    }

    /**
     * Gives subclasses and same-module code direct access to the live collections, not copies.
     */
    protected fun getBubbleLayouts(): MutableMap<Int, EasyBubbleLayout> = bubbleLayouts

    protected fun getContainer(): ConstraintLayout = mContainer

    internal fun getHandler(): Handler = handler

    protected fun getDataList(): MeBubbleDataList? = dataList

    protected fun getPendingDismissIds(): MutableSet<Int> = pendingDismissIds

    internal fun getPendingRunnables(): MutableMap<Int, Runnable> = pendingRunnables

    internal fun getLogTag(): String = logTag

    /**
     * Converts the item's dp size to pixels using the app resources, or the system resources when
     * no app context is set.
     */
    protected fun buildLayoutParams(data: MeBubbleData, isWeb: Boolean): ConstraintLayout.LayoutParams {
        // A positive width wins; otherwise native bubbles wrap and web bubbles get 100dp. For
        // example, width 200 at density 3 gives 600px.
        val width = if (data.width > 0) {
            (data.width * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        } else if (!isWeb) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (100 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        }
        // Height defaults the other way round: web bubbles get 50dp and native bubbles wrap.
        val height = if (data.height > 0) {
            (data.height * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        } else if (isWeb) {
            (50 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return ConstraintLayout.LayoutParams(width, height)
    }

    /**
     * The position says where the bubble sits relative to its tab, so the arrow points back the
     * opposite way: "bottom" gives a TOP arrow. Any unknown value is treated like "top".
     */
    open fun parseArrowDirection(position: String): EasyArrowDirection {
        return when (position) {
            "bottom" -> EasyArrowDirection.TOP
            "top" -> EasyArrowDirection.BOTTOM
            "left" -> EasyArrowDirection.RIGHT
            "right" -> EasyArrowDirection.LEFT
            else -> EasyArrowDirection.BOTTOM
        }
    }

    /**
     * Its return value is ignored by createBubbleLayout, so an implementation must change the
     * given params in place for the change to take effect.
     */
    abstract fun adjustLayoutParams(
        layoutParams: ConstraintLayout.LayoutParams,
        direction: EasyArrowDirection,
        anchorView: View
    ): ConstraintLayout.LayoutParams

    /**
     * Decides per tab, before any dupKey check, whether that item is considered at all.
     */
    abstract fun shouldShowBubble(tabIndex: Int): Boolean

    /**
     * Subclasses may override this to show the red dot as well as record the id.
     */
    open fun addPendingDismiss(tabIndex: Int) {
        pendingDismissIds.add(tabIndex)
    }

    /**
     * The base version only forgets the pending id; reset and skipBubble reach it through this
     * override point.
     */
    open fun onBubbleDismissed(tabIndex: Int) {
        removePendingDismiss(tabIndex)
    }

    /**
     * Destroys the WebView, stops tracking the bubble and cancels its posted runnable. It does not
     * remove the view from the container; animateDismiss does that first.
     */
    fun dismissBubble(tabIndex: Int) {
        removeBubbleLayout(tabIndex)
        pendingRunnables.remove(tabIndex)?.let { runnable -> handler.removeCallbacks(runnable) }
    }

    private fun dismissPending() {
        // 遍历副本，onBubbleDismissed 会从集合中移除元素
        pendingDismissIds.toList().forEach { onBubbleDismissed(it) }
    }

    private fun removePendingDismiss(tabIndex: Int) {
        pendingDismissIds.remove(tabIndex)
    }

    /**
     * The WebView is destroyed before the map entry is dropped, because after that nothing here
     * can reach it.
     */
    private fun removeBubbleLayout(tabIndex: Int) {
        bubbleLayouts[tabIndex]?.run {
            val webView = findViewById<SafeWebView>(R.id.bubble_webView)
            webView?.destroy()
            bubbleLayouts.remove(tabIndex)
        }
    }

    /**
     * Also used by updateBubblePosition to re-place an existing bubble against its anchor.
     */
    abstract fun layoutBubble(anchorView: View, bubbleLayout: EasyBubbleLayout, direction: EasyArrowDirection)

    /**
     * The bubble shrinks toward its arrow edge over 1000ms. A direction not matched below starts
     * no animation, so the view is not removed by this path.
     */
    internal fun dismissAnimation(
        viewToAnimate: View,
        tabIndex: Int,
        direction: EasyArrowDirection,
    ) {
        when (direction) {
            EasyArrowDirection.BOTTOM -> {
                animateDismiss(viewToAnimate, DismissDirection.BOTTOM_CENTER, 1000, tabIndex)
            }

            EasyArrowDirection.TOP -> {
                animateDismiss(viewToAnimate, DismissDirection.TOP_CENTER, 1000, tabIndex)
            }

            EasyArrowDirection.LEFT -> {
                animateDismiss(viewToAnimate, DismissDirection.LEFT_CENTER, 1000, tabIndex)
            }

            EasyArrowDirection.RIGHT -> {
                animateDismiss(viewToAnimate, DismissDirection.RIGHT_CENTER, 1000, tabIndex)
            }

            else -> {

            }
        }
    }

    /**
     * Scales the view from full size to zero around a pivot on the chosen edge, then tears the
     * bubble down.
     */
    private fun animateDismiss(
        viewToAnimate: View,
        direction: DismissDirection,
        duration: Long,
        tabIndex: Int,
    ) {
        // 设置缩放的基准点
        val (pivotX, pivotY) = when (direction) {
            DismissDirection.TOP_CENTER -> {
                viewToAnimate.width / 2f to 0f
            }

            DismissDirection.BOTTOM_CENTER -> {
                viewToAnimate.width / 2f to viewToAnimate.height.toFloat()
            }

            DismissDirection.LEFT_CENTER -> {
                0f to viewToAnimate.height / 2f
            }

            DismissDirection.RIGHT_CENTER -> {
                viewToAnimate.width.toFloat() to viewToAnimate.height / 2f
            }

            DismissDirection.CENTER -> {
                viewToAnimate.width / 2f to viewToAnimate.height / 2f
            }
        }

        // The pivot uses the current measured size. For a 300x120 view with BOTTOM_CENTER, the
        // pivot is (150, 120).
        viewToAnimate.pivotX = pivotX
        viewToAnimate.pivotY = pivotY

        // 缩放动画
        val animatorSet = ValueAnimator.ofFloat(1f, 0f).apply {
            // AccelerateInterpolator makes the shrink start slowly and finish fast.
            this.duration = duration
            interpolator = AccelerateInterpolator()

            addUpdateListener { animation ->
                applyScale(viewToAnimate, animation)
            }

            addListener(object : AnimatorListenerAdapter() {
                // The view is removed from the container first, because dismissBubble only drops
                // tracking and the WebView.
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后移除气泡
                    mContainer.removeView(viewToAnimate)
                    dismissBubble(tabIndex)
                    // Runs after the bubble is gone, so the tab can fall back to its red dot if
                    // that dot has not been saved yet.
                    updateRedDot(tabIndex)
                }
            })
        }

        animatorSet.start()
    }

    /**
     *  应用缩放
     */
    private fun applyScale(view: View, animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }

    /**
     * The key includes the uid, so after a user switch each account has its own bubble history.
     */
    private fun getBubbleKey(tabIndex: Int) = "MeTabBubble_${LoginHelper.getUid()}_${tabIndex}"

    /**
     * Separate from the bubble key so that seeing a bubble and clearing its red dot are stored
     * apart.
     */
    private fun getRedDotKey(tabIndex: Int) = "MeTabBubble_red_dot_${LoginHelper.getUid()}_${tabIndex}"

    /**
     * 保存红点并执行待处理的任务
     */
    open fun saveRedDotAndDismiss(tabIndex: Int) {
        // The id is removed first, so a later reset will not call onBubbleDismissed for this tab
        // again.
        removePendingDismiss(tabIndex)
        dataList?.data?.firstOrNull { it.id == tabIndex }?.let {
            // This return leaves only the lambda: with an empty dupKey or showRed false, no red
            // dot is saved, but the pending runnable below still runs.
            if (it.dupKey.isNullOrEmpty() || !it.showRed) return@let
            val redDotKey = getRedDotKey(it.id)
            Logger.info(logTag, "保存红点，${redDotKey}")
            mmkv?.putString(redDotKey, it.dupKey)
        }
        // Any posted runnable for this tab is cancelled and run at once, not when its delay ends.
        pendingRunnables[tabIndex]?.let {
            handler.removeCallbacks(it)
            it.run()
            pendingRunnables.remove(tabIndex)
        }
    }

    /**
     * Marks the tab as having a pending red dot unless red dots are off for it, or its non-empty
     * dupKey already matches the saved red-dot value.
     */
    private fun updateRedDot(tabIndex: Int) {
        dataList?.let { list ->
            list.data?.firstOrNull { it.id == tabIndex }?.let { data ->
                val remoteDupKey = MMKV.mmkvWithID("KEY_ME_TAB").getString(getRedDotKey(data.id), null)
                // These returns leave updateRedDot itself, because let is inline, so
                // addPendingDismiss is skipped.
                if (!data.showRed) {
                    return
                } else if (!data.dupKey.isNullOrEmpty() && remoteDupKey == data.dupKey) {
                    return
                }
                // A tab with an empty dupKey gets a pending red dot after every dismissal, because
                // there is nothing to compare.
                addPendingDismiss(data.id)
            }
        }
    }

    /**
     * Subscribes this delegate to MeItemBubblePbService; unregisterListener undoes it.
     */
    open fun registerListener() {
        MeItemBubblePbService.instance.setDataListener(this)
    }

    /**
     * Also calls reset, so nothing stays on screen or posted after unsubscribing.
     */
    open fun unregisterListener() {
        MeItemBubblePbService.instance.removeDataListener(this)
        reset()
    }

    // 生命周期相关函数
    fun onHiddenChanged(hidden: Boolean) {
        // Showing the host replays the stored list. Bubbles already on screen are only
        // repositioned, and items whose dupKey was saved go down the red-dot path.
        Logger.debug(logTag, "onHiddenChanged")
        this.hidden = hidden
        if (!hidden) {
            onReceiveData(dataList)
        }
    }

    override fun onLogin() {
        reset()
    }

    override fun onLoginOut() {
        reset()
    }

    /**
     * Three outcomes per item: show the bubble, show only the red dot, or skip it.
     */
    override fun onReceiveData(meBubbleDataList: MeBubbleDataList?) {
        // Posting runs the check on the main thread after the current layout pass, when visibility
        // reflects the host state.
        mContainer.post {
            if (mContainer.visibility == View.GONE || hidden) {
                Logger.info(logTag, "容器没有展示${mContainer.visibility}, $hidden，return ")
                return@post
            }
            // A null list is stored too; this clears the replay data without touching bubbles
            // already shown.
            dataList = meBubbleDataList
            meBubbleDataList?.data?.run {
                filter { shouldShowBubble(it.id) }.forEach { data ->
                    val bubbleKey = getBubbleKey(data.id)
                    // With no dupKey there is nothing to compare, so the bubble is scheduled every
                    // time data arrives.
                    if (data.dupKey.isNullOrEmpty()) {
                        Logger.debug(logTag, "直接展示气泡 ${data.id}")
                        scheduleShow(data, bubbleKey)
                    } else if (mmkv?.getString(bubbleKey, null) != data.dupKey) {
                        scheduleShow(data, bubbleKey)
                    } else {
                        // The bubble was seen already; the red dot shows only if its own saved
                        // value still differs.
                        val redDotKey = getRedDotKey(data.id)
                        val remoteDupKey = mmkv?.getString(redDotKey, null)
                        if (data.showRed && remoteDupKey != data.dupKey) {
                            Logger.debug(logTag, "不展示气泡，展示红点 ${data.id}")
                            // The 500ms delay keeps the same timing as scheduleShow.
                            mContainer.postDelayed({
                                showRedDotOnly(data)
                            }, 500)
                        } else {
                            Logger.debug(logTag, "不展示气泡，不展示红点 ${data.id}")
                            mContainer.postDelayed({
                                skipBubble(data)
                            }, 500)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pending id only; the subclass's addPendingDismiss decides what appears.
     */
    private fun showRedDotOnly(data: MeBubbleData) {
        addPendingDismiss(data.id)
    }

    /**
     * Treated as if the bubble had already been dismissed.
     */
    private fun skipBubble(data: MeBubbleData) {
        onBubbleDismissed(data.id)
    }

    /**
     * Adds the bubble, or repositions it, and records its dupKey once it has been handled.
     */
    private fun setupBubble(tabIndex: Int, arrowDirection: EasyArrowDirection, data: MeBubbleData, bubbleKey: String) {
        // isRespond is true when the bubble exists or was created. It is false when the anchor
        // view is missing or the type is not 1 (web) or 2 (native tips), so nothing is saved and
        // the bubble can be tried again.
        val isRespond = when {
            bubbleLayouts.keys.contains(data.id) -> {
                Logger.info(logTag, "showBubble 已经展示了 ${data}.id")
                updateBubblePosition(data.id)
                true
            }

            data.type == 1 -> {
                addWebBubble(tabIndex, arrowDirection, data)
            }

            data.type == 2 -> {
                addTipsBubble(tabIndex, arrowDirection, data)
            }

            else -> {
                false
            }
        }
        // The dupKey is saved even when the bubble only moved, so the next matching data skips
        // showing it.
        if (isRespond) {
            val dupKey = data.dupKey
            if (dupKey.isNullOrEmpty()) return
            Logger.debug(logTag, "保存气泡 key=$bubbleKey, ${data.id}, ${data.dupKey}")
            mmkv?.putString(bubbleKey, data.dupKey)
        }
    }

    /**
     * Does nothing if the tab has no bubble or its anchor view is not available.
     */
    protected fun updateBubblePosition(tabIndex: Int) {
        if (!bubbleLayouts.keys.contains(tabIndex)) {
            Logger.info(logTag, "anchorView bubble is null")
            return
        }
        // The anchor is fetched again on every call, because the tab views may have moved or been
        // rebuilt.
        val anchorView = getItemView.invoke(tabIndex)
        if (anchorView == null) {
            Logger.info(logTag, "anchorView is null")
            return
        }
        val bubbleLayout = bubbleLayouts[tabIndex]
        if (bubbleLayout != null) {
            // 重新定位气泡
            val arrowDirection = bubbleLayout.arrowDirection
            // The bubble's current arrow direction is reused, so repositioning never flips it.
            layoutBubble(anchorView, bubbleLayout, arrowDirection)
        } else {
            Logger.info(logTag, "bubbleLayout is null")
        }
    }

    /**
     * Web bubbles pass autoDismiss true and a timeout of duration seconds in ms; for example,
     * duration 5 gives 5000.
     */
    private fun addWebBubble(tabIndex: Int, arrowDirection: EasyArrowDirection, data: MeBubbleData): Boolean {
        // Create the bubble layout
        val bubbleLayout = createBubbleLayout(tabIndex, R.layout.item_layout_me_tab_bubble_tips_web, arrowDirection, buildLayoutParams(data, true), true, data.duration * 1000L)

        // If the bubble layout is not created, stop further processing
        if (bubbleLayout != null) {
            // Set the background color
            bubbleLayout.setContentBackground(act.resources.getColor(R.color.app_color_1_a5))

            // Find and configure the WebView for the bubble
            val webView = bubbleLayout.findViewById<SafeWebView>(R.id.bubble_webView)

            // The WebView is bound to the activity and lifecycleOwner with no-op callbacks; a null
            // src is passed through as it is.
            WebViewCallbackImpl().also { callback ->
                // Bind the WebView with the given source URL
                webView.bind(act, lifecycleOwner, callback, data.web?.src, WebViewBridge(webView), WebViewAdapter())
            }
            return true
        }
        return false
    }

    /**
     * Back stays enabled, and hide or refresh requests are ignored.
     */
    private class WebViewCallbackImpl : WebViewCallback {
        override fun disableBack(): Boolean = false

        override fun hideWebView() {}

        override fun delegateRefreshEable(enable: Boolean?) {}
    }

    private class WebViewAdapter : WebViewBaseAdapter()

    /**
     * Native tips pass autoDismiss false but still hand over the duration in ms.
     */
    private fun addTipsBubble(tabIndex: Int, arrowDirection: EasyArrowDirection, data: MeBubbleData): Boolean {
        val bubbleLayout = createBubbleLayout(tabIndex, R.layout.item_layout_me_tab_bubble_tips_native, arrowDirection, buildLayoutParams(data, false), false, data.duration * 1000L)
        if (bubbleLayout != null) {
            val tipsTextView = bubbleLayout.findViewById<TextView>(R.id.bl_tips_text)
            // Without the text view the bubble still counts as shown, so its dupKey is saved.
            if (tipsTextView == null) {
                return true
            }
            data.nativeContent?.let { nativeData ->
                tipsTextView.text = nativeData.text
                if (nativeData.textSize > 0) {
                    tipsTextView.textSize = nativeData.textSize.toFloat()
                }
                if (!isEmptyText(nativeData.textColor)) {
                    tipsTextView.setTextColor(nativeData.textColor.parseColor())
                }
                if (!isEmptyText(nativeData.bgColor)) {
                    // mutate gives this bubble its own drawable state, so the new color does not
                    // spread to other uses of the same drawable resource.
                    val gradientDrawable = act.resources.getDrawable(R.drawable.shape_bg_round_stroke_r10).mutate() as GradientDrawable
                    gradientDrawable.setColor(nativeData.bgColor.parseColor())
                    bubbleLayout.setContentBackground(gradientDrawable)
                }
            }
            return true
        }
        return false
    }

    /**
     * Returns null, and adds nothing, when the tab's anchor view is unavailable.
     */
    private fun createBubbleLayout(
        tabIndex: Int,
        layoutResId: Int,
        arrowDirection: EasyArrowDirection,
        layoutParams: ConstraintLayout.LayoutParams,
        autoDismiss: Boolean,
        duration: Long?
    ): EasyBubbleLayout? {
        // null.also logs first and then returns null from createBubbleLayout.
        val anchorView = getItemView.invoke(tabIndex) ?: return null.also {
            Logger.info(logTag, "innerAddBubbleView anchorView is null $tabIndex")
        }
        Logger.info(logTag, "innerAddBubbleView")
        // Inflate the transient content layout
        val inflater = LayoutInflater.from(mContainer.context)
        // Inflated without a parent, because it is placed inside the bubble's content area below.
        val transientContent = inflater.inflate(layoutResId, null)

        // Create the bubble layout
        val bubbleLayout = EasyBubbleLayout(mContainer.context)
        // Starts INVISIBLE so it is measured and laid out before anything is drawn.
        bubbleLayout.visibility = View.INVISIBLE  // Hide initially
        bubbleLayout.addContentView(transientContent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Must come before the params are assigned and the view is added, so the first layout
        // already uses the adjusted values.
        adjustLayoutParams(layoutParams, arrowDirection, anchorView)
        bubbleLayout.layoutParams = layoutParams

        // Set arrow direction
        bubbleLayout.applyArrowDirection(arrowDirection.value, !autoDismiss)

        // The listener gets the bubble, this delegate, the anchor, the direction, the duration and
        // the tab index; it is registered before addView so it sees the first layout pass.
        val observer = bubbleLayout.viewTreeObserver
        observer?.addOnGlobalLayoutListener(
            GlobalLayoutListener(
                bubbleLayout,
                this,
                anchorView,
                arrowDirection,
                duration,
                tabIndex
            )
        )

        // Add the bubble layout to the container
        mContainer.addView(bubbleLayout, layoutParams)

        // Track the bubble layout
        bubbleLayouts[tabIndex] = bubbleLayout
        // Stays INVISIBLE after adding, so it takes part in layout without being drawn.
        bubbleLayout.visibility = View.INVISIBLE  // Making it invisible but still present in the layout
        return bubbleLayout
    }

    /**
     * Arrow direction comes from the item's position; each tab's bubble is set up 500ms after the
     * data arrives.
     */
    private fun scheduleShow(data: MeBubbleData, bubbleKey: String) {
        val arrowDirection = parseArrowDirection(data.position)
        mContainer.postDelayed({
            setupBubble(data.id, arrowDirection, data, bubbleKey)
        }, 500) // 每个tab的气泡延迟500ms展示
    }

    /**
     * The order matters: pending ids go through onBubbleDismissed while the bubbles still exist,
     * and only then are views and runnables released.
     */
    private fun reset() {
        dismissPending()
        releaseBubbles()
        dataList = null
    }

    /**
     * Unlike animateDismiss, this removes bubbles at once without animation and calls no red-dot
     * update.
     */
    private fun releaseBubbles() {
        for (entry in bubbleLayouts) {
            entry.value.findViewById<SafeWebView?>(R.id.bubble_webView)?.destroy()
            mContainer.removeView(entry.value)
        }
        bubbleLayouts.clear()
        // Only cancels the posted runnables; none of them is run.
        pendingRunnables.forEach {
            handler.removeCallbacks(it.value)
        }
        pendingRunnables.clear()
    }

    /**
     * Names the edge that the dismiss scale pivots on; CENTER is never chosen by dismissAnimation.
     */
    enum class DismissDirection {
        TOP_CENTER, BOTTOM_CENTER, LEFT_CENTER, RIGHT_CENTER, CENTER
    }
}
