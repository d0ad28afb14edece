/*
 * Shows a preview fragment in an activity whose enter transition is postponed, then sets up an
 * enter and return transition and a drag-to-exit gesture around that fragment. onCreate adds the
 * fragment and posts initActTransition. initActTransition gets a manager from _8._3._0 and checks
 * for the fragment, its drag layout and its target view. Only when all of these exist does it
 * store the manager and the drag layout in fields, which finishAfterTransition and onStop read
 * later. The drag callbacks and the lambdas given to the manager share isDragging and rootLayout;
 * with no stored manager, finishAfterTransition falls back to a plain finish().
 */
package com.yy.mobile.plugin.dreamerhome.playerpreview

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.mivavik.fast.transition.__6
import com.mivavik.fast.transition._8
import com.mivavik.fast.view.FastDragExitLayout
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.LogUtil
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.util.FragmentUtil
import com.yy.peiwan.util.StatusBarUtil

class PlayerCenterPreviewActivity : BaseCompatActivity() {

    private var previewFragment: PlayerCenterPreviewFragment? = null
    /**
     * Assigned only after every check in initActTransition passes; while null,
     * finishAfterTransition calls finish() directly and onStop skips the manager call.
     */
    private var transitionManager: _8? = null
    private var rootLayout: View? = null
    private var dragExitLayout: FastDragExitLayout? = null
    /**
     * Set true when a drag starts and cleared only when a drag ends without exiting, so during an
     * exiting drag finishTransitionEnter never re-shows the chrome.
     */
    private var isDragging: Boolean = false

    /**
     * Each early return below leaves transitionManager and dragExitLayout unset. The checks run in
     * order: manager, fragment, drag layout, then target view.
     */
    private fun initActTransition() {
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug initActTransition start")
        val manager = _8._3._0(this)
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug initActTransition transitionManager=${manager}")
        if (manager == null) {
            return
        }
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug configs count=${manager._7().size}")
        manager._7().forEach { config ->
            LogUtil.info(
                "PlayerCenterPreviewActivity",
                "PlayerCenterTransitionDebug config key=${config.key} transitionName=${config.transitionName}"
            )
        }

        val fragment = previewFragment
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug initActTransition fragment=${fragment}")
        if (fragment == null) {
            return
        }
        val dragExitLayout = fragment.getFastDragExitLayout()
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug initActTransition dragExitLayout=${dragExitLayout}")
        if (dragExitLayout == null) {
            return
        }

        // Assigned before the target-view check, so rootLayout can be set even when setup stops
        // early.
        rootLayout = fragment.getPreviewRootView()
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug initActTransition rootLayout=${rootLayout}")

        // Both flags are captured by the lambdas below, so each lambda's body runs at most once,
        // whichever caller reaches it first.
        var hasStartedTransitionEnter = false
        var hasFinishedTransitionEnter = false

        // Reached both from the enter-end lambda and from the 500 ms fallback; a drag in progress
        // keeps the chrome hidden even after the enter ends.
        val finishTransitionEnter = {
            if (!hasFinishedTransitionEnter) {
                hasFinishedTransitionEnter = true
                fragment.onTransitionEnterEnd()
                fragment.finishTransitionCoverForEnter()
                if (!isDragging) {
                    fragment.showTransitionChrome()
                }
            }
        }

        val startTransitionEnter = {
            if (!hasStartedTransitionEnter) {
                hasStartedTransitionEnter = true
                LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug startTransitionEnter")
                manager._d()
                // Fallback so the fragment's end hooks run even if the enter-end lambda never
                // fires; when rootLayout is null no fallback is posted.
                rootLayout?.postDelayed({
                    LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug finishTransitionEnter fallback")
                    finishTransitionEnter()
                }, 500L)
            }
        }

        // The target view is read only after the fragment has prepared for the enter, so the
        // values logged below reflect that preparation.
        fragment.prepareTransitionForEnter()
        val transitionTargetView = fragment.getTransitionTargetView()
        LogUtil.info(
            "PlayerCenterPreviewActivity",
            "PlayerCenterTransitionDebug initActTransition transitionTargetView=${transitionTargetView} visibility=${transitionTargetView?.visibility} width=${transitionTargetView?.width} height=${transitionTargetView?.height} transitionName=${transitionTargetView?.transitionName}"
        )
        if (transitionTargetView == null) {
            return
        }

        // Past this point the activity is committed to the managed transition: fields are stored
        // and the chrome stays hidden until the enter ends.
        transitionManager = manager
        this.dragExitLayout = dragExitLayout
        fragment.hideTransitionChrome()

        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug enableDragExit start")
        // onStart hides the chrome and pauses the video. A cancelled drag (isExit false) restores
        // the opaque background, the chrome and playback. An exiting drag leaves them as they are,
        // and exitCallback calls finishAfterTransition.
        dragExitLayout._6(
            activity = this,
            callback = object : FastDragExitLayout._1 {
                override fun onStart() {
                    LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug DragExit onStart")
                    isDragging = true
                    fragment.hideTransitionChrome()
                    fragment.pauseVideoForDrag()
                }

                override fun onDrag(left: Int, top: Int, scale: Float) {
                    LogUtil.info(
                        "PlayerCenterPreviewActivity",
                        "PlayerCenterTransitionDebug DragExit onDrag left=$left top=$top scale=$scale"
                    )
                    // Dims the black background as the dragged view shrinks; see
                    // updateBackgroundColor for how alpha is computed.
                    updateBackgroundColor(scale)
                }

                override fun onEnd(isExit: Boolean) {
                    LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug DragExit onEnd isExit=$isExit")
                    if (!isExit) {
                        isDragging = false
                        updateBackgroundColor(1f)
                        fragment.showTransitionChrome()
                        fragment.resumeVideoForDrag()
                    }
                }
            },
            exitCallback = {
                LogUtil.debug(
                    "PlayerCenterPreviewActivity",
                    "PlayerCenterTransitionDebug DragExit onExitCallback scale=${dragExitLayout.currentScale}"
                )
                finishAfterTransition()
            }
        )
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug enableDragExit done")

        LogUtil.info(
            "PlayerCenterPreviewActivity",
            "PlayerCenterTransitionDebug setTransitionView key=${__6.__6()} view=${transitionTargetView}"
        )
        manager._c(__6.__6(), transitionTargetView)
        LogUtil.info(
            "PlayerCenterPreviewActivity",
            "PlayerCenterTransitionDebug after setTransitionView transitionName=${transitionTargetView.transitionName}"
        )
        // The scale supplier reads dragExitLayout.currentScale each time it is invoked rather than
        // capturing a value. Of the three lambdas that follow, the first hides the chrome, the
        // second ends the enter once, and the third also makes rootLayout transparent.
        manager._2(
            300L,
            false,
            0L,
            { dragExitLayout.currentScale },
            {
                LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug onEnterTransitionStart")
                fragment.hideTransitionChrome()
            },
            {
                LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug onEnterTransitionEnd isDragging=${isDragging}")
                finishTransitionEnter()
            },
            {
                LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug onReturnTransitionStart")
                fragment.hideTransitionChrome()
                rootLayout?.setBackgroundColor(Color.TRANSPARENT)
            }
        )

        // Clearing these leaves only the shared-element transitions. Each safe cast applies an
        // interpolator only when the window's transition is a TransitionSet: deceleration on
        // enter, acceleration on return.
        window.enterTransition = null
        window.returnTransition = null
        (window.sharedElementEnterTransition as? android.transition.TransitionSet)
            ?.interpolator = DecelerateInterpolator()
        (window.sharedElementReturnTransition as? android.transition.TransitionSet)
            ?.interpolator = AccelerateInterpolator()

        // Called last, after the target view and callbacks have been handed to the manager.
        startTransitionEnter()
    }

    /**
     * Example: scale 0.5 gives 127.5, truncated to alpha 127; scale 1.2 clamps to 255, and a
     * negative scale clamps to 0.
     */
    private fun updateBackgroundColor(scale: Float) {
        val alpha = (255 * scale).toInt().coerceIn(0, 255)
        rootLayout?.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
    }

    /**
     * Makes the status bar translucent and returns true whatever statusBarHeight is.
     */
    override fun handleStatusBar(statusBarHeight: Int): Boolean {
        StatusBarUtil.setTranslucent(this)
        return true
    }

    /**
     * Called from the drag exitCallback. Without a stored manager there is no return transition,
     * only finish(). Otherwise the fragment hides its chrome and prepares for the return first,
     * then the current scale is passed to _4, which may be null when no drag layout is stored.
     */
    override fun finishAfterTransition() {
        LogUtil.debug(
            "PlayerCenterPreviewActivity",
            "PlayerCenterTransitionDebug finishAfterTransition transitionManager=${transitionManager} currentScale=${dragExitLayout?.currentScale}"
        )
        val manager = transitionManager
        if (manager == null) {
            finish()
            return
        }
        previewFragment?.hideTransitionChrome()
        previewFragment?.prepareReturnTransition()
        manager._4(dragExitLayout?.currentScale)
        super.finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, so the window's enter transition is
        // held back before any content exists.
        postponeEnterTransition()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_center_preview)
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug onCreate extras=${intent?.extras}")
        LogUtil.info(
            "PlayerCenterPreviewActivity",
            "PlayerCenterTransitionDebug onCreate hasFeatureTransitions=${window.hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)}"
        )

        // The safe cast leaves previewFragment null if a different type comes back;
        // initActTransition then returns right after the manager lookup.
        previewFragment = FragmentUtil.addFragment(
            this,
            R.id.fl_player_center_preview_container,
            supportFragmentManager,
            intent?.extras,
            PlayerCenterPreviewFragment::class.java,
            PlayerCenterPreviewFragment.TAG
        ) as? PlayerCenterPreviewFragment
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug onCreate previewFragment=${previewFragment}")

        // Runs the add transaction now instead of leaving it queued, so the fragment is attached
        // before the posted setup runs.
        supportFragmentManager.executePendingTransactions()

        // Defers initActTransition to a later main-thread message, after onCreate and the rest of
        // the current startup work have returned.
        findViewById<View>(R.id.fl_player_center_preview_container).post {
            LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug initActTransition from container post")
            initActTransition()
        }
    }

    override fun onStop() {
        LogUtil.info("PlayerCenterPreviewActivity", "PlayerCenterTransitionDebug onStop transitionManager=${transitionManager}")
        // Runs on every stop, not only on finishing, and is skipped when initActTransition stored
        // no manager.
        transitionManager?._a()
        super.onStop()
    }

    companion object
}
