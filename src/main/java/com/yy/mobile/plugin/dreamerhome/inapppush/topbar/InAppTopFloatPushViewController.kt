/*
 * Turns in-app push entities from InAppPushCore into slide-down banners shown over the current
 * activity while the app is in the foreground. registerBroadCast must run first: it installs the
 * push receiver, starts the core, and subscribes to foreground and background events. Those events
 * feed onAppForeBackground, which calls onCheckTask. onCheckTask merges the pending lists into
 * taskQueue, runs one task 500 ms later and schedules a recheck 5.5 s later, so banners appear one
 * per cycle. Each task inflates a banner and hands it to PopupTask, directly or through the
 * ZennoRioQueueWraKey flow queue; PopupTask handles tap, swipe-up and the 5 s auto-dismiss.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.topbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.ImageManager
import com.yy.mobile.EventBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.dreamer.util.ZennoRioQueueWraKey
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushEntity
import com.yy.mobile.plugin.dreamerhome.inapppush.reposity.InAppPushCore
import com.yy.mobile.plugin.dreamerhome.utils.SkipLink
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.ColorUtils
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.StatusBarUtil
import com.yy.peiwan.util.ViewUtils
import com.garvato.core.CoreManager

import app.flavor.HomeFunApi
import appstate.BackToForegroundArgs
import appstate.ForegroundToBackgroundArgs
import navigation.WebViewNavigator
import pushroom.PushRoomBroadcastChecker
import service.ServiceLocator
import statistic.StatisticApi
import teenager.TeenagerModeManager
import text.HtmlTextChecker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.abs

/**
 * Management class for top float window
 *
 */
class InAppTopFloatPushViewController {

    /**
     * Set from the lifecycle in registerBroadCast and from EventBus events; onCheckTask does
     * nothing while it is false.
     */
    private var appForeground = false
    /**
     * These live on the controller, so every PopupTask's touch listener shares them, and each
     * ACTION_DOWN overwrites them.
     */
    var startX = 0f    // X轴的起始坐标
    var startY = 0f    // Y轴的起始坐标
    /**
     * Timestamp of the last accepted banner, used by addToWindow to drop any banner that comes
     * within 3000 ms of it.
     */
    private var lastShowTime = 0L
    /**
     * FIFO of pending show actions; onCheckTask polls at most one per call.
     */
    private val taskQueue = LinkedList<Runnable>()
    /**
     * Tasks that found no usable activity; they are appended to taskQueue on the next successful
     * foreground check.
     */
    private val failedTasks = ArrayList<Runnable>()
    /**
     * Pushes whose extend has ignoreMainPopup == "1"; they are appended to taskQueue before
     * failedTasks, but after tasks already queued there.
     */
    private val ignoreMainPopupTasks = LinkedList<Runnable>()
    /**
     * Every delayed check and task run is posted here, so unregister can drop them all with
     * removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())
    private val activityTracker = ActivityResourceChecker(true)
    private val disposables = mutableListOf<Disposable>()
    /**
     * Auto-dismiss delay of each banner; onCheckTask also uses it plus 500 ms as its recheck
     * interval.
     */
    private val taskDelay = 5 * 1000L
    /**
     * Compared with activity.localClassName; in these activities a toast replaces the banner.
     */
    private val exclueActivityList = listOf(
        "com.yy.dreamer.plugin.dreamergame.ui.zennorio.TencentZennoRioActivity", // 腾讯云游戏
        "com.yy.dreamer.plugin.dreamergame.ui.zennorio.YYZennoRioActivity" // YY云游戏
    )


    /**
     * 添加顶部通知弹窗，没有可用的 activity 时留待下次检查
     */
    private fun addTopNotification(pushEntity: InAppPushEntity) {
        // A null activity sends the push to failedTasks, so it is retried on the next successful
        // check instead of being lost.
        val activity = activityTracker.getAvailableTopActivity()
        if (activity != null) {
            if (exclueActivityList.contains(activity.localClassName)) {
                val msg = pushEntity.innerContent
                // An empty innerContent shows nothing, and the push is consumed, not retried.
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.show(msg, 5000)
                }
            } else {
                Logger.debug(TAG, "->addTopNotification")
                // Inflated with a null parent, so the root's XML layout params are not applied;
                // PopupTask.onRun sets them before adding the view.
                val popupView: View = LayoutInflater.from(activity).inflate(R.layout.order_window_layout, null)
                val tvInfo: TextView = popupView.findViewById(R.id.order_msg)
                val imageView = popupView.findViewById<ImageView>(R.id.tv_icon)
                if (tvInfo != null) {
                    tvInfo.isSelected = true
                }
                tvInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tvInfo.text = pushEntity.title
                ImageManager.instance().loadImage(
                    pushEntity.icon,
                    imageView,
                    null,
                    -1
                )
                val layout = popupView.findViewById<RelativeLayout>(R.id.window_rly)
                // A solid backgroundColor takes priority; otherwise the background image loads
                // asynchronously and may be applied after the banner is already visible.
                if (!StringUtils2.isEmpty(pushEntity.backgroundColor)) {
                    layout?.setBackgroundColor(ColorUtils.parseColor(pushEntity.backgroundColor))
                } else {
                    ImageManager.instance().loadDrawable(
                        activity, pushEntity.background,
                        { drawable -> layout?.background = drawable }, null
                    )
                }
                val txtTopWindowInfo = popupView.findViewById<TextView>(R.id.order_msg_info)
                if (txtTopWindowInfo != null) {
                    txtTopWindowInfo.isSelected = true
                }
                val pushMsg = pushEntity.content
                // Only content that the checker marks as HTML is parsed; if parsing throws, the
                // raw string is shown instead.
                if (HtmlTextChecker.INSTANCE.isHtmlText(pushMsg)) {
                    try {
                        txtTopWindowInfo.text = Html.fromHtml(pushMsg)
                    } catch (e: Exception) {
                        txtTopWindowInfo.text = pushMsg
                    }
                } else {
                    txtTopWindowInfo.text = pushMsg
                }
                // Stays invisible until the drop-down animator's onAnimationStart makes it
                // visible, so it never flashes at its final position.
                popupView.setVisibility(View.INVISIBLE)
                addToWindow(popupView, activity, pushEntity)
            }
        } else {
            failedTasks.add { addTopNotification(pushEntity) }
            Logger.info(TAG, "activity not support theme, wait for next")
        }
    }

    private fun addToWindow(popupView: View, activity: Activity, pushEntity: InAppPushEntity) {
        Logger.debug(TAG, "->addToWindow $pushEntity ")
        // Example: a banner accepted at t=10000 ms and another arriving at t=12500 ms gives 2500 <
        // 3000, so the second is dropped and not requeued.
        if (System.currentTimeMillis() - lastShowTime < 3000) {
            Logger.info(TAG, "距离上次展示不足3秒，去重复，此不展示")
            return
        }
        // Stamped before dispatch, so the 3 s window also applies when the flow queue service
        // turns out to be absent.
        lastShowTime = System.currentTimeMillis()
        val popupTask = PopupTask(popupView, pushEntity)
        // Any activity other than the main one shows the popup at once, except
        // UserInfoCompleteActivity. The main activity and UserInfoCompleteActivity go through the
        // shared ZennoRioQueueWraKey flow queue instead. If that service is absent, nothing is
        // shown.
        if (activity != GlobleActivityManager.getMainActivity()) {
            val activityName = activity.javaClass.simpleName
            if (!activityName.endsWith("UserInfoCompleteActivity")) {
                popupTask.onRun()
                return
            }
        }
        ServiceLocator.getService(ZennoRioQueueWraKey::class.java)?.enqueue(popupTask, false, 0)
    }

    private fun runPendingTask(runnable: Runnable?) {
        // Null-safe because LinkedList.poll returns null on an empty queue.
        runnable?.run()
    }

    private fun recheckTaskForeground() {
        // Re-runs the check with the current foreground flag; this is the 5.5 s follow-up that
        // onCheckTask schedules after running a task.
        onAppForeBackground(appForeground)
    }

    private fun recheckTaskForegroundLater() {
        // Same re-check, scheduled every 500 ms while tasks wait for an available activity.
        onAppForeBackground(appForeground)
    }

    private fun openWelfareCenter(activity: Activity) {
        // Does nothing if WebViewNavigator is not registered; a missing HomeFunApi passes a null
        // URL.
        val webViewNavigator = ServiceLocator.getService(WebViewNavigator::class.java)
        webViewNavigator?.toJSSupportedWebView(
            activity,
            ServiceLocator.getService(HomeFunApi::class.java)?.welfareCenterUrl,
            activity.getString(R.string.str_sign_center),
            true,
            true
        )
    }

    private fun animateExit(popupView: View) {
        Logger.debug(TAG, "->animExit")
        // Falls back to system resources when the app context is unavailable; the offset is 72 dp
        // in pixels, e.g. -216 px at density 3.
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val translationY =
            ObjectAnimator.ofFloat(popupView, "translationY", 0f, -(72 * resources.displayMetrics.density))
        //动画效果
        val alpha = ObjectAnimator.ofFloat(popupView, "alpha", 1f, 0f)
        AnimatorSet().apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
            playTogether(translationY, alpha)
            // The listener holds the view weakly and removes it from its parent when the 200 ms
            // slide-up and fade ends.
            addListener(AnimExitListener(WeakReference(popupView)))
            start()
        }
    }

    /*
     *窗口滑下来动画
     */
    private fun createDropDownAnimator(popupView: View): AnimatorSet {
        // The reverse of animateExit: from 72 dp above into place with alpha 0.3 to 1 over 300 ms.
        val anim =
            ObjectAnimator.ofFloat(popupView, "translationY", -ViewUtils.dpToPx(72), 0f)
        val alpha = ObjectAnimator.ofFloat(popupView, "alpha", 0.3f, 1.0f)
        return AnimatorSet().apply {
            duration = 300L
            interpolator = AccelerateInterpolator()
            playTogether(alpha, anim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    popupView.visibility = View.VISIBLE
                }
            })
        }
    }

    private fun releaseDisposables() {
        // Disposing ends the foreground and background subscriptions; clearing lets a later
        // initSubscribe start from an empty list.
        disposables.forEach {
            it.dispose()
        }
        disposables.clear()
    }

    private fun startTask() {
        // Forces the flag to true whatever the real state, so a sendMsgOnce banner is checked at
        // once.
        onAppForeBackground(true)
    }

    private fun initSubscribe() {
        // Both event streams are observed on the main thread, so appForeground, the queues and the
        // handler are only touched there.
        EventBus.getDefault().register(
            BackToForegroundArgs::class.java
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onAppForeBackground(true)
        }.run {
            addDisposable(this)
        }

        EventBus.getDefault().register(
            ForegroundToBackgroundArgs::class.java
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onAppForeBackground(false)
        }.run {
            addDisposable(this)
        }
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * 顶部弹窗的显示依赖于 activity，没有可用的前台 activity 时也认为是不可见
     */
    private fun isActivityForeground(): Boolean {
        // Showing needs the app flag, a current activity, and the tracker's approval of that
        // activity; a false result makes onCheckTask retry.
        val activity = GlobleActivityManager.getLifeCallback().currentActivity
        Logger.info(TAG, "isForeground:" + InAppTopFloatPushViewController::class.java.name)
        return appForeground && activity != null && activityTracker.isAvailable(activity)
    }

    private fun handleLink(
        popupView: View,
        link: String?,
        type: Int
    ) {
        // Runs as a click task; type 0 opens the welfare center, any other type follows the link,
        // if there is one.
        PluginDispatcher.getInstance().postClickTask {
            // 非青少年模式才处理跳转，否则弹出青少年模式限制提示
            if (ServiceLocator.getService(TeenagerModeManager::class.java)?.teenagerModeOpenState == false) {
                GlobleActivityManager.getLifeCallback().currentActivity?.let { activity ->
                    when (type) {
                        0 -> {
                            // 福利中心
                            openWelfareCenter(activity)
                        }
                        else -> {
                            if (link != null) {
                                val checker = DartsApi.getDartsNullable(PushRoomBroadcastChecker::class.java)
                                if (checker != null) {
                                    // The checker may rewrite the link; whatever finalAction it
                                    // returns is what SkipLink opens.
                                    checker.check(activity, link) { finalAction ->
                                        SkipLink.skipCmd(finalAction, activity)
                                    }
                                } else {
                                    Logger.warn(TAG, "IPushRoomBroadcastCheckerCore 未注册，降级走原逻辑")
                                    SkipLink.skipCmd(link, activity)
                                }
                            }
                        }
                    }
                }
            } else {
                GlobleActivityManager.getLifeCallback().currentActivity?.let {
                    CoreManager.getService(TeenagerModeManager::class.java)?.showTeenagerModeLimitDialog(it)
                }
            }
            // The banner animates out in every branch, even when there is no link or no current
            // activity.
            animateExit(popupView)
        }
    }

    private fun onAppForeBackground(foreground: Boolean) {
        // Single entry point for foreground changes, pushes, rechecks and sendMsgOnce; it always
        // re-runs the queue check.
        appForeground = foreground
        Logger.info(TAG, "onAppForeBackground $foreground")
        onCheckTask()
    }

    private fun onCheckTask() {
        if (appForeground) {
            val result: Boolean = isActivityForeground();
            if (result) {
                Logger.debug(TAG, "onAppForeBackground do pending task")

                // Merge order is: existing queue, then ignoreMainPopup tasks, then failed tasks.
                if (ignoreMainPopupTasks.isNotEmpty()) {
                    taskQueue.addAll(ignoreMainPopupTasks)
                    ignoreMainPopupTasks.clear()
                    Logger.info(TAG, "add mIgnoreMainPopupTasks tasks")
                }

                if (failedTasks.isNotEmpty()) {
                    taskQueue.addAll(failedTasks)
                    failedTasks.clear()
                    Logger.info(TAG, "add last failed tasks")
                }

                if (taskQueue.isEmpty()) {
                    // Returns without scheduling a recheck, so the loop stops until a new push or
                    // foreground event restarts it.
                    return
                }
                try {
                    // Only one task per check; it runs 500 ms later.
                    val runnable = taskQueue.poll()
                    //推送延迟处理
                    handler.postDelayed({ runPendingTask(runnable) }, 500L)
                } catch (e: Exception) {
                    Logger.error(TAG, "e=" + e.message)
                }
                // Example: a task shown at t≈500 ms auto-dismisses near 5500 ms; this recheck at
                // 5500 ms runs the next task at about 6000 ms.
                handler.postDelayed(
                    { recheckTaskForeground() },
                    taskDelay + 500
                ) //兜底回调，确保每条消息都会执行掉
            } else {
                //if empty, do noting
                if (taskQueue.isEmpty() && ignoreMainPopupTasks.isEmpty()) {
                    return
                }
                handler.postDelayed({ recheckTaskForegroundLater() }, 500L) //兜底回调，确保每条消息都会执行掉
            }
        }
    }

    fun registerBroadCast() {
        Logger.debug(TAG, "BarCoreImpl init........")
        // Starts from the lifecycle's background flag, because no EventBus event may arrive before
        // the first push.
        appForeground = !GlobleActivityManager.getLifeCallback().isBackGround
        val core = InAppPushCore
        core.setPushReceiver {
            Logger.info(TAG, "pushReceiver =$it isForeground:$appForeground")
            val map = it.extend
            val ignoreMainPopup = map?.get("ignoreMainPopup")
            // These pushes trigger a check right away; normal pushes wait 1000 ms. In the
            // background both just wait for the next BackToForeground event.
            if (ignoreMainPopup == "1") {
                ignoreMainPopupTasks.add {
                    addTopNotification(it)
                }
                if (appForeground) {
                    handler.post { onCheckTask() } //触发一次任务检查
                }
            } else {
                //add to normal tasks
                taskQueue.add { addTopNotification(it) }
                if (appForeground) {
                    handler.postDelayed({ onCheckTask() }, 1000) //触发一次任务检查
                }
            }
        }
        // Called after setPushReceiver, so the receiver is in place before the core starts.
        core.onInit()
        Logger.info(TAG, "registerBroadCast")
        initSubscribe()
    }

    fun sendMsgOnce(
        message: String?,
        backgroundColor: String?,
        background: String?,
        deeplink: String?,
        icon: String?,
        title: String?
    ) {
        // The built entity has no extend map, so no statistics are sent for it and it never takes
        // the ignoreMainPopup path.
        val entity = InAppPushEntity()
        entity.title = title
        entity.message = message
        entity.background = background
        entity.backgroundColor = backgroundColor
        entity.icon = icon
        entity.link = deeplink
        // Queued directly and followed by an immediate check, skipping the receiver's 1000 ms
        // delay.
        taskQueue.add { addTopNotification(entity) }
        startTask()
    }

    fun unregister() {
        // Only taskQueue is cleared; removing the handler's callbacks also stops any pending
        // recheck loop.
        taskQueue.clear()
        InAppPushCore.onDestroy()
        handler.removeCallbacksAndMessages(null)
        releaseDisposables()
        Logger.info(TAG, "unregister")
    }

    /**
     * Holds the view through a WeakReference so the finished animator does not keep it alive;
     * removes it from its parent once the exit animation ends.
     */
    class AnimExitListener(val reference: WeakReference<View>) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            Logger.debug(TAG, "->onAnimationEnd removeFromParent")
            reference.get()?.let { ViewUtils.removeFromParent(it) }
        }
    }

    inner class PopupTask(private val popupView: View, private val pushEntity: InAppPushEntity?) : BaseFlowTask("InAppTopFloatPushPopupTask") {

        override fun onReady(): Boolean {
                // No readiness condition: the task always proceeds at once.
                proceed()
                return true
            }

        override fun onRun() {
            // Uses the current activity at run time, which can differ from the activity the banner
            // was inflated with.
            val currentActivity = GlobleActivityManager.getCurrentActivity()
            if (null == currentActivity) {
                finish()
                return
            }
            // Pushes the banner below the status bar with 6 dp side margins; these same params are
            // passed to addContentView.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = StatusBarUtil.getStatusBarHeight(popupView.context)
            params.leftMargin = ViewUtils.dpToPx(6).toInt()
            params.rightMargin = ViewUtils.dpToPx(6).toInt()
            popupView.layoutParams = ViewGroup.LayoutParams(params)
            currentActivity.addContentView(popupView, params)

            // Auto-dismiss action; swipe and tap remove it from the main thread first, so the
            // banner is not finished twice.
            val runnable = Runnable {
                animateExit(popupView)
                finish()
            }

            var isUpSliding = false
            // The "type" extra is needed for the exposure statistic; without it no event is sent.
            var tp = pushEntity?.extend?.get("type")
            tp?.let {
                CoreManager.getService(StatisticApi::class.java)?.sendEventStatistic("11002", "0001", mapOf("top_nte_id" to it))
            }

            val view = popupView.findViewById<View>(R.id.window_rly)
            //点击跳转，上滑关闭窗口
            view.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isUpSliding = false
                        startX = event.x
                        startY = event.y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val nowX = event.x
                        val nowY = event.y
                        Logger.debug(TAG, "nowY=" + nowY + "   startY=" + startY)
                        val moveX = abs(nowX - startX)
                        val moveY = abs(nowY - startY)
                        // Example: the finger starts at y=50 and moves to y=45 with 1 px of x
                        // drift; moveY 5 > moveX 1, the move is upward and 5 > 2, so it counts as
                        // a swipe.
                        if (!isUpSliding && moveY > moveX //避免手指横着移动也响应点击事件
                            && nowY - startY < 0 //只考虑上滑
                            && moveY > 2f
                        ) {
                            isUpSliding = true
                            Logger.debug(TAG, "是上滑动")
                            YYTaskExecutor.removeRunnableFromMainThread(runnable)
                            animateExit(popupView)
                            finish()
                            // Consumes the event once a swipe is recognised; later moves skip this
                            // branch because isUpSliding is set.
                            return@setOnTouchListener true
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        //判断是点击，还是上滑
                        val nowX = event.x
                        val nowY = event.y
                        val moveY = abs(nowY - startY)
                        val moveX = abs(nowX - startX)
                        // A tap needs at most 2 px of movement on both axes; e.g. a 3 px
                        // horizontal drift is neither a tap nor a swipe, so the banner stays until
                        // auto-dismiss.
                        if (!isUpSliding && moveX <= 2f && moveY <= 2f) {
                            Logger.debug(TAG, "是点击")
                            YYTaskExecutor.removeRunnableFromMainThread(runnable)
                            var tp = pushEntity?.extend?.get("type")
                            tp?.let {
                                CoreManager.getService(StatisticApi::class.java)?.sendEventStatistic("11002", "0002", mapOf("top_nte_id" to it))
                            }
                            // A null entity opens the welfare center (type 0).
                            if (null == pushEntity) {
                                handleLink(popupView, null, 0)
                            } else {
                                //点击后弹窗消失，跳转到对应界面
                                handleLink(popupView, pushEntity.link, 1)
                            }
                            // The task finishes at once; the exit animation runs later inside
                            // handleLink's click task.
                            finish()
                        }
                    }
                }
                return@setOnTouchListener isUpSliding
            }
            // Scheduled before the drop-down starts, so the 5000 ms is counted from when the
            // banner is added.
            YYTaskExecutor.postToMainThread(runnable, taskDelay)
            createDropDownAnimator(popupView).start()
        }
    }

    companion object {
        private const val TAG = "InAppTopFloatPushViewController"
    }
}
