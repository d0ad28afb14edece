/*
 * Shows one native banner ad in a slot container, fetched from an AdService looked up through
 * DartsApi. Resume and tab-return callbacks call show(), which either polls a ready ad or
 * registers a request callback whose result passes through onResult into bind(). bind() inflates
 * the banner layout, hands it to the ad, lays a close button over it and loads the same image
 * twice, once blurred as the background and once cropped as the foreground. A generation counter
 * and flags for waiting, closed, hidden and a pending login retry are shared by every path and
 * rechecked before each asynchronous step, so results that arrive after the view is destroyed or
 * the ad is replaced are destroyed instead of shown.
 */
package com.yy.mobile.plugin.dreamerhome.me

import login.LoginEvent
import event.LogoutEvent
import adcallback.AdListener
import adslot.AdSlots

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.doOnLayout

import com.bumptech.glide.load.Transformation
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.Image.ImageManager
import com.yy.dreamer.adapi.AdService
import com.yy.dreamer.adapi.NativeAd
import com.yy.mobile.blur.BlurTransformation
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.LogUtil
import com.yy.peiwan.baseui.BaseMainFragment

class MeBannerAdFragment : BaseMainFragment() {
    /**
     * Set in onViewCreated and cleared in onDestroyView; while it is null, show() does nothing.
     */
    private var slotContainer: ViewGroup? = null
    /**
     * The ad bound into the slot right now; while it is non-null, show() makes no new request, and
     * it is compared by identity in the close listener and image loads.
     */
    private var currentAd: NativeAd? = null
    // Bumped on view create/destroy so that late ad and image callbacks can be recognised as stale.
    private var generation = 0
    /**
     * True from the moment show() starts a request until a current onResult handles it, so
     * overlapping requests are not made.
     */
    private var waitingForAd = false
    /**
     * Set by the close button and cleared again by resetClosedState on the next resume or tab
     * return, so a closed banner stays gone only until the page is revisited.
     */
    private var closed = false
    /**
     * Mirrors the last onHiddenChanged value; it stays false until that callback first runs.
     */
    private var hidden = false
    /**
     * A login-triggered retry that still has to run once the fragment is able to show an ad.
     */
    private var loginRetryPending = false
    /**
     * Allows one login retry per view; onLogout and view recreation clear it so a later login can
     * retry again.
     */
    private var loginRetryHandled = false
    private var eventBinder: EventBinder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_me_banner_ad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        slotContainer = view.findViewById(R.id.ad_slot_container)
        // Incrementing here invalidates callbacks captured by an earlier view, and the flags are
        // reset so the new view starts from a state where show() may request.
        val callbackGeneration = ++generation
        closed = false
        waitingForAd = false
        loginRetryPending = false
        loginRetryHandled = false
        LogUtil.d(TAG, "onViewCreated generation=%d", callbackGeneration)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(
            TAG,
            "onResume tabHidden=%s closed=%s hasAd=%s waiting=%s",
            hidden,
            closed,
            currentAd != null,
            waitingForAd
        )
        // No request is made while the tab is hidden; onHiddenChanged(false) performs the show
        // later.
        if (hidden) {
            LogUtil.w(TAG, "onResume skip: mine tab hidden")
        } else {
            resetClosedState("page resume")
            // A pending login retry replaces the plain show; retryAfterLoginIfReady clears the
            // flag and calls show() itself when nothing blocks it.
            if (loginRetryPending) {
                retryAfterLoginIfReady("page resume")
            } else {
                show()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        LogUtil.d(TAG, "onHiddenChanged hidden=%s", hidden)
        // Hiding tears nothing down; the bound ad stays in place for the next return.
        if (hidden) {
            return
        }
        resetClosedState("tab return")
        if (loginRetryPending) {
            retryAfterLoginIfReady("tab return")
        } else {
            show()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across later bind and unbind calls.
        if (eventBinder == null) {
            eventBinder = MeBannerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun onDestroyView() {
        LogUtil.d(TAG, "onDestroyView generation=%d hasAd=%s waiting=%s", generation, currentAd != null, waitingForAd)
        // Bumping the generation first makes any in-flight request callback, posted onResult or
        // pending layout-triggered image load see a mismatch and drop its ad.
        generation++
        waitingForAd = false
        loginRetryPending = false
        loginRetryHandled = false
        currentAd?.destroy()
        currentAd = null
        // Clearing the slot's cached ads is wrapped so that a failing service cannot stop
        // super.onDestroyView from running.
        runCatching {
            DartsApi.getDartsNullable(AdService::class.java)
                ?.native()
                ?.clear(AdSlots.slot())
        }
        slotContainer?.removeAllViews()
        slotContainer = null
        super.onDestroyView()
    }

    private fun show() {
        val slotContainer = this.slotContainer
        if (slotContainer == null) {
            LogUtil.w(TAG, "show skip: slot container unavailable")
            return
        }
        // An existing ad, an outstanding request, a user close or a detached fragment each stop a
        // new request.
        if (closed || currentAd != null || waitingForAd || !isAdded) {
            LogUtil.d(TAG, "show skip: closed=%s hasAd=%s waiting=%s isAdded=%s", closed, currentAd != null, waitingForAd, isAdded)
            return
        }
        val adService = DartsApi.getDartsNullable(AdService::class.java)
        if (adService == null) {
            LogUtil.w(TAG, "show skip: IAdService unavailable")
            // Without the service the slot is hidden rather than left showing an empty area.
            hideSlot()
            return
        }
        val ads = adService.native()

        // The generation is captured now so the callback can later tell whether this view is still
        // current.
        val generation = this.generation
        LogUtil.d(TAG, "show start slot=%s generation=%d", AdSlots.slot().position, generation)
        // The flag is set before polling, so if the result is delivered before the call returns, a
        // reentrant show() still sees a request in flight.
        waitingForAd = true
        val readyAd = ads.poll(AdSlots.slot())
        if (readyAd != null) {
            waitingForAd = false
            LogUtil.d(TAG, "poll hit slot=%s pattern=%s", AdSlots.slot().position, readyAd.pattern)
            bind(readyAd, generation, slotContainer)
            return
        }

        LogUtil.d(TAG, "poll miss slot=%s, register pollOrWait", AdSlots.slot().position)
        // The callback may run on any thread; off the main thread the result is posted to the
        // container, and if post returns false the ad is destroyed here because onResult will
        // never receive it.
        ads.requestAd(AdSlots.slot()) { data ->
            LogUtil.d(
                TAG,
                "pollOrWait callback slot=%s data=%s thread=%s",
                AdSlots.slot().position,
                data != null,
                Thread.currentThread().name
            )
            if (LooperGuard.isMainThread()) {
                onResult(data, generation, slotContainer)
            } else if (!slotContainer.post { onResult(data, generation, slotContainer) } && data != null) {
                data.destroy()
            }
        }
    }

    private fun onResult(data: NativeAd?, generation: Int, slotContainer: ViewGroup) {
        // A stale result leaves waitingForAd alone, because onDestroyView already reset it and a
        // newer view keeps its own flags.
        if (
            generation != this.generation ||
            view == null ||
            !isAdded
        ) {
            LogUtil.d(
                TAG,
                "onResult stale: callbackGeneration=%d currentGeneration=%d hasView=%s isAdded=%s data=%s",
                generation,
                this.generation,
                view != null,
                isAdded,
                data != null
            )
            data?.destroy()
            return
        }
        waitingForAd = false
        // An empty result hides the slot; since waitingForAd is now false, a login retry deferred
        // while this request was outstanding can run.
        if (data == null) {
            LogUtil.w(TAG, "onResult empty: pollOrWait returned null")
            hideSlot()
            retryAfterLoginIfReady("empty result")
        } else {
            // A delivered ad makes any pending login retry unnecessary.
            loginRetryPending = false
            LogUtil.d(TAG, "onResult ad received pattern=%s", data.pattern)
            bind(data, generation, slotContainer)
        }
    }

    fun onLoginSucceed(args: LoginEvent) {
        val adService = DartsApi.getDartsNullable(AdService::class.java)
        val hasConfig = adService
            ?.let { it.config()?.slotConfig(AdSlots.slot()) != null } ?: false
        LogUtil.d(
            TAG,
            "onLoginSucceed uid=%d hasConfig=%s hasAd=%s waiting=%s closed=%s retryHandled=%s",
            args.uid,
            hasConfig,
            currentAd != null,
            waitingForAd,
            closed,
            loginRetryHandled
        )
        // The retry happens only when the service exists but has no config for the slot, no ad is
        // bound, the user has not closed the banner and no retry has been made yet. For example, a
        // logged-out visit whose request returned null hides the slot; on login show() runs at
        // once, or, if that request is still waiting, the retry runs when its empty result
        // arrives.
        if (adService == null || hasConfig || currentAd != null || closed || loginRetryHandled) {
            return
        }
        loginRetryHandled = true
        loginRetryPending = true
        retryAfterLoginIfReady("login succeed")
    }

    fun onLogout(args: LogoutEvent) {
        // Resetting both flags lets the next login trigger a fresh retry.
        loginRetryPending = false
        loginRetryHandled = false
        LogUtil.w(TAG, "onLogout reset login retry")
    }

    private fun retryAfterLoginIfReady(source: String) {
        if (!loginRetryPending) {
            return
        }
        // A deferred retry keeps loginRetryPending set, so a later resume, tab return or empty
        // result picks it up.
        if (waitingForAd || hidden || closed || currentAd != null || view == null || !isAdded) {
            LogUtil.d(
                TAG,
                "login retry deferred source=%s waiting=%s hidden=%s closed=%s hasAd=%s hasView=%s isAdded=%s",
                source,
                waitingForAd,
                hidden,
                closed,
                currentAd != null,
                view != null,
                isAdded
            )
            return
        }
        loginRetryPending = false
        LogUtil.d(TAG, "login retry start source=%s slot=%s", source, AdSlots.slot().position)
        show()
    }

    private fun bind(data: NativeAd, generation: Int, slotContainer: ViewGroup) {
        // bind is reached both from a direct poll and from asynchronous results, so the view
        // generation and the close state are checked again before anything is inflated.
        if (generation != this.generation || closed) {
            LogUtil.d(
                TAG,
                "bind discard: callbackGeneration=%d currentGeneration=%d closed=%s",
                generation,
                this.generation,
                closed
            )
            data.destroy()
            return
        }
        // A null image URL is treated as empty; without an image there is nothing to render, so
        // the ad is destroyed and the slot hidden.
        val imageUrl = data.imgUrl.orEmpty()
        if (imageUrl.isEmpty()) {
            LogUtil.d(TAG, "bind skip no image pattern=%s", data.pattern)
            data.destroy()
            hideSlot()
            return
        }
        LogUtil.d(
            TAG,
            "bind start pattern=%s hasImg=%s imgUrl=%s hasIcon=%s hasTitle=%s",
            data.pattern,
            imageUrl.isNotEmpty(),
            imageUrl,
            !data.iconUrl.isNullOrEmpty(),
            !data.title.isNullOrEmpty()
        )

        // Any earlier ad is destroyed and its views are removed before the new banner replaces it.
        currentAd?.destroy()
        currentAd = null
        slotContainer.removeAllViews()
        val adView = LayoutInflater.from(slotContainer.context)
            .inflate(R.layout.layout_ad_banner_single, slotContainer, false) as ViewGroup
        val backgroundImage = adView.findViewById<ImageView>(R.id.ad_background_img)
        val image = adView.findViewById<ImageView>(R.id.ad_img)
        val contentView = adView.findViewById<View>(R.id.ad_clickable_content)
        val closeBtn = adView.findViewById<ImageView>(R.id.ad_close)
        contentView.isClickable = true
        // currentAd is assigned before data.bind, so the close listener and the image loads can
        // match against this exact instance.
        currentAd = data

        // The ad receives the container, the inflated view, bottom-start wrap-content params and
        // the views it should treat as clickable; if binding throws, every step is rolled back and
        // the ad is destroyed.
        runCatching {
            data.bind(
                slotContainer,
                adView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.START or Gravity.BOTTOM
                },
                listOf(contentView),
                object : AdListener {
                    // Click, close and exposure notifications are accepted and ignored.
                    override fun onClicked() = Unit

                    override fun onClosed() = Unit

                    override fun onExposed() = Unit
                }
            )
            slotContainer.visibility = View.VISIBLE
            LogUtil.d(TAG, "bind success visible=%s childCount=%d", slotContainer.visibility == View.VISIBLE, slotContainer.childCount)
        }.onFailure { throwable ->
            LogUtil.e(TAG, "bind native ad failed", throwable)
            currentAd = null
            slotContainer.removeAllViews()
            hideSlot()
            data.destroy()
            return
        }

        // The close button is taken out of the inflated banner and re-added directly to the
        // container as a square of ad_close_size pinned top-end; bringToFront keeps it above the
        // views that data.bind added.
        val closeSize = resources.getDimensionPixelSize(R.dimen.ad_close_size)
        val closeLayoutParams = RelativeLayout.LayoutParams(closeSize, closeSize).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_END)
        }
        (closeBtn.parent as? ViewGroup)?.removeView(closeBtn)
        slotContainer.addView(closeBtn, closeLayoutParams)
        closeBtn.bringToFront()
        closeBtn.isClickable = true
        closeBtn.isFocusable = true
        closeBtn.setOnClickListener {
            // The identity check makes a listener left from an earlier ad do nothing once a newer
            // ad has been bound.
            if (currentAd !== data) {
                return@setOnClickListener
            }
            LogUtil.d(TAG, "close clicked slot=%s", AdSlots.slot().position)
            // The ad is closed rather than destroyed, and the closed flag blocks show() until
            // resetClosedState runs.
            closed = true
            loginRetryPending = false
            currentAd?.close()
            currentAd = null
            slotContainer.removeAllViews()
            hideSlot()
        }
        LogUtil.d(
            TAG,
            "close overlay attached parent=%s size=%dx%d",
            closeBtn.parent?.javaClass?.simpleName ?: "null",
            closeBtn.width,
            closeBtn.height
        )

        // The same URL is loaded twice: blurred with no crop for the background, and unblurred
        // with width-priority cropping for the foreground.
        loadImageWhenReady(imageUrl, backgroundImage, data, generation, BlurTransformation(20, 2), "background", false)
        loadImageWhenReady(imageUrl, image, data, generation, null, "foreground", true)
    }

    /**
     * Loading waits until the target ImageView has a non-zero size, using doOnLayout when it has
     * not been measured yet.
     */
    private fun loadImageWhenReady(
        imageUrl: String,
        image: ImageView,
        data: NativeAd,
        generation: Int,
        transformation: Transformation<Bitmap>?,
        role: String,
        widthPriorityCrop: Boolean,
    ) {
        fun load() {
            // All conditions are checked again at load time, because the layout callback can fire
            // after the ad was replaced or closed or the view was destroyed.
            if (
                generation != this.generation ||
                currentAd !== data ||
                closed ||
                view == null ||
                !isAdded ||
                image.width <= 0 ||
                image.height <= 0
            ) {
                LogUtil.d(
                    TAG,
                    "image load skip role=%s generation=%d currentGeneration=%d closed=%s hasAd=%s hasView=%s isAdded=%s size=%dx%d",
                    role,
                    generation,
                    this.generation,
                    closed,
                    currentAd === data,
                    view != null,
                    isAdded,
                    image.width,
                    image.height
                )
                return
            }
            runCatching {
                ImageManager.get().load(
                    imageUrl,
                    image,
                    2131230862,
                    2131230862,
                    true,
                    transformation,
                    false,
                    null,
                    { result ->
                        if (widthPriorityCrop) {
                            // The crop runs in the success callback and reads whatever drawable
                            // the ImageView holds at that moment.
                            applyWidthPriorityCrop(image)
                        }
                        LogUtil.d(
                            TAG,
                            "image load success role=%s crop=%s url=%s resource=%s drawable=%dx%d view=%dx%d",
                            role,
                            widthPriorityCrop,
                            imageUrl,
                            result?.javaClass?.simpleName ?: "null",
                            image.drawable?.intrinsicWidth ?: 0,
                            image.drawable?.intrinsicHeight ?: 0,
                            image.width,
                            image.height
                        )
                    },
                    { throwable ->
                        LogUtil.error(TAG, "image load failed role=%s url=%s error=%s", role, imageUrl, throwable?.message ?: "unknown")
                    }
                )
                LogUtil.d(
                    TAG,
                    "image request started role=%s attached=%s parent=%s size=%dx%d transformation=%s",
                    role,
                    image.isAttachedToWindow,
                    image.parent?.javaClass?.simpleName ?: "null",
                    image.width,
                    image.height,
                    transformation?.javaClass?.simpleName ?: "none"
                )
            }.onFailure { throwable ->
                LogUtil.e(TAG, "image request start failed role=%s url=%s", throwable, role, imageUrl)
            }
        }

        // An already measured view loads immediately; otherwise the load waits for the next layout
        // pass.
        if (image.width > 0 && image.height > 0) {
            load()
            return
        }
        LogUtil.d(
            TAG,
            "image wait layout role=%s attached=%s parent=%s size=%dx%d",
            role,
            image.isAttachedToWindow,
            image.parent?.javaClass?.simpleName ?: "null",
            image.width,
            image.height
        )
        image.doOnLayout {
            load()
        }
    }

    // Scales the drawable to the view's width and centres it vertically.
    private fun applyWidthPriorityCrop(image: ImageView) {
        val drawable = image.drawable ?: return
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val viewWidth = image.width
        val viewHeight = image.height
        // A missing intrinsic size, such as a colour drawable reporting -1, or an unmeasured view
        // would give a zero or negative scale, so the crop is skipped.
        if (drawableWidth <= 0 || drawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            LogUtil.d(
                TAG,
                "image matrix skip drawable=%dx%d view=%dx%d",
                drawableWidth,
                drawableHeight,
                viewWidth,
                viewHeight
            )
            return
        }
        val scale = viewWidth.toFloat() / drawableWidth.toFloat()
        val dy = (viewHeight - drawableHeight * scale) / 2f
        image.imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(0f, dy)
        }
        LogUtil.d(
            TAG,
            "image matrix applied drawable=%dx%d view=%dx%d scale=%.4f offsetY=%.2f",
            drawableWidth,
            drawableHeight,
            viewWidth,
            viewHeight,
            scale,
            dy
        )
    }

    private fun hideSlot() {
        // Does nothing once the container has been released.
        slotContainer?.visibility = View.GONE
    }

    private fun resetClosedState(source: String) {
        // Only a real change is logged; an already open slot is left untouched.
        if (!closed) {
            return
        }
        closed = false
        LogUtil.d(TAG, "reset closed state source=%s", source)
    }

    private object LooperGuard {
        fun isMainThread(): Boolean {
            // A thread without a looper gets null from myLooper and so counts as not main.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

    companion object {
        private const val TAG = "MeBannerAdFragment"
    }
}
