/*
 * Shows a pending order as a push card over the top of a given Activity's content, offering accept
 * and reject with a live countdown. attach moves to the main thread and calls create. create
 * inflates and fills the card, starts a one-minute timeout, subscribes to order-status broadcasts
 * and activity-resume callbacks, then adds the view and animates it in. A swipe up, an
 * accept/reject result, the timeout, a status change, or switching to certain activities all end
 * in animExit, which slides and fades the view out and removes it. That removal fires the detach
 * listener, which tears down every subscription and tells the TopBarControl to finish this task
 * and show the next.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.viewmodel

import event.ConfirmStateEvent
import statistic.StatisticApi
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.annotation.MainThread
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.util.AppContext
import com.yy.core.entity.BigGodOrderStatusChangeEntity
import com.yy.core.entity.OrderStatusApi
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushBigGodEntity
import com.yy.mobile.plugin.dreamerhome.inapppush.reposity.BigGodHttpRepo
import com.yy.mobile.plugin.dreamerhome.inapppush.topbar.TopBarControl
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.EmojiReader
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.util.StatusBarUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class BigGodPushViewModel(private val data: InAppPushBigGodEntity) {

    private val tag = "BigGodPushViewModel"
    /**
     * Holds the countdown and the timeout subscriptions, and is cleared when the card detaches
     * from its window.
     */
    private val disposables = CompositeDisposable()
    private val repository = BigGodHttpRepo()
    private val lifeCycleCallback = MyActivityLifeCycleCallBack()

    /**
     * Id returned when registering for order-status broadcasts; removeOrderBroadCast needs it to
     * unregister.
     */
    private var orderBroadcastId: String? = null
    /**
     * Set while an exit animation runs so that a second trigger (timeout, swipe, status change)
     * does not start another one; it is reset in onAnimationEnd.
     */
    private var inAnimExit: Boolean = false


    /**
     * Set true in create and false when the root detaches; animIn and animExit do nothing while it
     * is false.
     */
    private var attached: Boolean = false


    /**
     * Only onActivityResumed does anything: it forwards the resumed activity to the action set by
     * create.
     */
    private class MyActivityLifeCycleCallBack : Application.ActivityLifecycleCallbacks {

        private var changeActivityAction: ((activity: Activity) -> Unit)? = null

        /**
         * Each call replaces the previous action, and null disables it.
         */
        fun setChangeActivityAction(action: ((activity: Activity) -> Unit)?) {
            this.changeActivityAction = action
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            changeActivityAction?.invoke(activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

    }

    @MainThread
    private fun onRejectOrderSuccess(window: View, it: BaseEntity) {
        ToastUtil.show(if (it.isSuccess) "已拒绝该用户的组队邀请" else it.msg ?: "拒绝组队邀请失败")
        animExit(window)
    }

    @MainThread
    private fun onRejectOrderError(window: View, e: Throwable) {
        ToastUtil.show("拒绝组队邀请失败")
        animExit(window)
    }

    /**
     * Unregisters the stored broadcast and forgets its id; when no id is stored, only the null
     * assignment runs.
     */
    private fun removeOrderBroadCast() {
        if (orderBroadcastId != null) {
            SmartFlyper.flyper.removeBroadCast(orderBroadcastId!!)
        }
        orderBroadcastId = null
    }

    /**
     * 接受确认约玩单
     */
    private fun acceptOrder(root: View) {
        // The result is null only when masterConfirmVo or orderId is missing, or orderId does not
        // parse as a Long (e.g. "12a"); then no request is sent, and the card closes with the
        // failure toast.
        var disposable = data.masterConfirmVo?.orderId?.toLongOrNull()?.let {
            repository.acceptOrder2(it)
                .subscribeOn(Schedulers.io()) // 在IO线程执行网络请求：
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程执行后续操作
                .subscribe({
                    onAcceptOrderSuccess(root, it)
                }, {
                    onAcceptOrderError(root, it)
                })
        }
        if (disposable == null) {
            ToastUtil.show("接受组队邀请失败")
            animExit(root)
        }
    }

    @MainThread
    private fun onAcceptOrderSuccess(window: View, baseEntity: BaseEntity) {
        if (baseEntity.isSuccess) {
            ToastUtil.show("已接受该用户的组队邀请")
            animExit(window)
            data.masterConfirmVo?.bossUid?.let {
                val uid = it.toLong()
                Logger.info(tag, "goto im:$uid")
                val directUrl =
                    (if (isInGalraTra()) "zhuiwan://im/chat/dialog/" else "zhuiwan://im/chat/") + uid
                DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)
                    ?.link(GlobleActivityManager.lifeCallback.getTopActivity(), directUrl)
            }
        } else {
            ToastUtil.show(baseEntity.msg ?: "接受组队邀请失败")
            animExit(window)
        }
    }

    @MainThread
    private fun onAcceptOrderError(window: View, e: Throwable) {
        ToastUtil.show("接受组队邀请失败")
        animExit(window)
    }

    /**
     * 添加到窗口
     */
    private fun addToWindow(root: View, acitivity: Activity) {
        Logger.debug(tag, "addToWindow act:${acitivity}")
        val layRlp =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layRlp.topMargin = StatusBarUtil.getStatusBarHeight(root.context)
        layRlp.leftMargin = KtExtentionsUtil.dpToPx(4).toInt()
        layRlp.rightMargin = KtExtentionsUtil.dpToPx(4).toInt()
        root.layoutParams = layRlp
        acitivity.addContentView(root, layRlp)
        var windowRly = root.findViewById<View>(R.id.window_rly)
        var touchLis = MyTouchListener(tag, onSlideUp = {
            animExit(root)
        })
        windowRly.setOnTouchListener(touchLis)
    }

    /**
     * 弹窗退场
     */
    private fun animExit(window: View) {
        Logger.debug(tag, "->animExit ${attached}  isInAnimExit:${inAnimExit}")
        // Both guards make repeated calls harmless: nothing happens before attach or while an exit
        // is already running.
        if (!attached) {
            return
        }
        if (inAnimExit) {
            return
        }
        inAnimExit = true
        val duration = 200L
        val alphaAnim = ObjectAnimator.ofFloat(
            window,
            "alpha",
            1f, 0f
        )

        // The slide distance is 135dp converted with the app's density (falling back to system
        // resources); e.g. density 3 gives -405px.
        val transAnim = ObjectAnimator.ofFloat(
            window,
            "translationY",
            0f,
            -135f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density
        )
        val animatorSet = AnimatorSet().apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            playTogether(transAnim, alphaAnim)
        }
        // The listener keeps only a weak reference; removing the view from its parent triggers the
        // detach listener, which performs the full teardown.
        val ref = WeakReference(window)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                Logger.debug(tag, "->onAnimationEnd removeFromParent")
                ref.get()?.let {
                    KtExtentionsUtil.removeFromParent(it)
                }
                inAnimExit = false
            }
        })
        animatorSet.start()

    }

    /**
     * 弹窗入场
     */
    private fun animIn(window: View) {
        Logger.debug(tag, "->animIn : ${attached}")
        if (!attached) {
            return
        }
        val animatorSet = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(
            window,
            "alpha",
            0.3f, 1f
        )

        val animator2 = ObjectAnimator.ofFloat(
            window,
            "translationY",
            KtExtentionsUtil.dpToPx(135) * -1,
            0f
        )
        animatorSet.playTogether(animator1, animator2)
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.start()
    }

    /**
     * Recognizes gestures by comparing each MOVE or UP position with the ACTION_DOWN position.
     */
    private class MyTouchListener
    /**
     * @param TAG 打印log用
     * @param onSlideUp 上滑事件
     * @param onClick 点击事件
     */(
        private val TAG: String = "MyTouchListener",
        private val onSlideUp: (() -> Unit)? = null,
        private val onClick: (() -> Unit)? = null
    ) : View.OnTouchListener {
        private var startX: Float = 0f
        private var startY: Float = 0f
        private var isSlide: Boolean = false
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    isSlide = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.x
                    val nowY = event.y
                    Logger.debug(TAG, "nowY=$nowY   startY=$startY")
                    val absY = abs(nowY - startY)
                    val absX = abs(nowX - startX)
                    // An upward swipe means vertical movement dominates, is negative, and exceeds
                    // 2px. E.g. a start y of 100 and a now y of 95 with x moving 1 gives absY 5 >
                    // absX 1 and dy -5, so it counts. Later MOVE events can fire onSlideUp again,
                    // and animExit's guard absorbs them.
                    if (absY > absX && nowY - startY < 0 && absY > 2) {
                        isSlide = true
                        Logger.debug(TAG, "是上滑动")
                        onSlideUp?.invoke()
                        return true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val nowX = event.x
                    val nowY = event.y
                    val absY = abs(nowY - startY)
                    val absX = abs(nowX - startX)
                    // A click requires no swipe earlier in the gesture and at most 2px of drift on
                    // both axes.
                    if (!isSlide && absX <= 2f && absY <= 2f) {
                        Logger.debug(TAG, "是点击")
                        onClick?.invoke()
                    }
                }
            }
            // Reports the event as consumed only after a swipe has been recognized in this
            // gesture.
            return isSlide
        }

    }

    /**
     * 填充信息
     */
    private fun fillData(root: View) {
        val nameTv = root.findViewById<TextView>(R.id.tv_name)
        val dataTv = root.findViewById<TextView>(R.id.tv_data)
        val moneyTv = root.findViewById<TextView>(R.id.tv_money)
        val rejectTv = root.findViewById<TextView>(R.id.tv_reject)
        val acceptTv = root.findViewById<TextView>(R.id.tv_accept)

        data.masterConfirmVo?.let {
            // The name falls back to empty text when bossNick or the reader's result is null.
            val car = EmojiReader.read(it.bossNick ?: "", 8)
            nameTv.text = car ?: ""
            dataTv.text = "${it.skillName} x ${it.num}${it.unit}"
            // Formats to one decimal and then strips ".0", so 12.0 shows "12" while 12.5 stays
            // "12.5"; a null price shows "0".
            moneyTv.text = String.format("%.1f", it.price ?: 0.00).replace(".0", "")
        }

        rejectTv.setOnClickListener {
            DartsApi.getDartsNullable(StatisticApi::class.java)?.sendEventStatistic(
                "60135954",
                "n2212"
            )
            rejectOrder(root)
        }


        // Ticks every second, first after one second, until disposables is cleared on detach.
        // Remaining time = deadline - now + timeOffset in ms, shown as mm:ss; e.g. 75,000ms reads
        // "01:15". Only minutes and seconds are shown.
        var disposable = Observable.interval(1, TimeUnit.SECONDS)
            .map {
                val deadline =
                    data.masterConfirmVo?.confirmDeadline ?: 0
                val timeOffset =
                    data.masterConfirmVo?.timeOffset ?: 0
                val date = Date(
                    deadline - System.currentTimeMillis() + timeOffset
                )
                var countDownTimeStr = SimpleDateFormat("mm:ss").format(date).toString()
                countDownTimeStr
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                acceptTv.text = "接受 ${it}"
            }
        disposables.add(disposable)
        acceptTv.setOnClickListener {
            DartsApi.getDartsNullable(StatisticApi::class.java)?.sendEventStatistic(
                "60135952",
                "n2212"
            )
            acceptOrder(root)
        }
    }

    /**
     * True only when the current activity's simple class name contains "LiveTemplateActivity";
     * false when there is no current activity.
     */
    private fun isInGalraTra(): Boolean {
        return GlobleActivityManager.currentActivity?.let {
            it.javaClass.simpleName.contains("LiveTemplateActivity")
        } ?: false
    }

    /**
     *  拒绝约玩单
     */
    private fun rejectOrder(root: View) {
        var disposable = data.masterConfirmVo?.orderId?.toLongOrNull()?.let {
            repository.rejectOrder2(it)
                .subscribeOn(Schedulers.io()) // 在IO线程执行网络请求：
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程执行后续操作
                .subscribe({
                    onRejectOrderSuccess(root, it)
                }, {
                    onRejectOrderError(root, it)
                })
        }
        if (disposable == null) {
            ToastUtil.show("拒绝组队邀请失败")
            animExit(root)
        }
    }

    /**
     * A second call after create has run only logs a warning. View inflation and animation need
     * the main thread, hence the post when called from elsewhere.
     */
    fun attach(manager: TopBarControl, activity: Activity) {
        if (attached) {
            Logger.warn(tag, "已经attach过了")
            return
        }
        Logger.info(tag, "-> attach ${attached}")
        //保证在主线程中
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YYTaskExecutor.postToMainThread {
                create(activity, manager)
            }
        } else {
            //主线程中
            create(activity, manager)
        }
    }

    private fun create(activity: Activity, manager: TopBarControl) {
        // Set before animIn, which would otherwise return without animating.
        this.attached = true
        val root = LayoutInflater.from(activity).inflate(
            R.layout.biggod_order_window_layout,
            null
        );
        fillData(root)

        // Registered before addToWindow, so the attach callback fires when the card is added.
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Announces that a confirm card for this order is showing; the order id is empty
                // when missing.
                EventBus.getDefault().post(ConfirmStateEvent(true, data.masterConfirmVo?.orderId ?:""))
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Detach is the single teardown point. It stops lifecycle callbacks, broadcasts
                // and timers, announces the card as gone, then advances the TopBarControl queue,
                // finishing the current task before asking for the next.
                attached = false;
                (AppContext.getInstance().context as? Application)?.unregisterActivityLifecycleCallbacks(
                    lifeCycleCallback
                )
                removeOrderBroadCast()
                disposables.clear()
                EventBus.getDefault().post(ConfirmStateEvent(false, data.masterConfirmVo?.orderId ?:""))
                manager.finishCurrentTask()
                manager.next()
            }
        })

        //注册 rx
        val timeoutDisposable = Observable.timer(1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                animExit(root)

            }
        disposables.add(timeoutDisposable)

        //订单状态变更的通知
        removeOrderBroadCast()

        val observer = object : ChangeNotice<BigGodOrderStatusChangeEntity>() {
            override fun onNext(t: BigGodOrderStatusChangeEntity?) {
                t ?: return
                // The broadcast callback may run off the main thread, so the check and animExit
                // are posted to it. Only a change for this card's orderId while still attached
                // closes it.
                YYTaskExecutor.postToMainThread {
                    // 要求：订单状态变更为非「待大神确认」，直接取消当前弹窗，并轮询获取下一个data数据，展示弹窗
                    val isOrderChange =
                        t.orderId == data.masterConfirmVo?.orderId && t.status != 2
                    if (isOrderChange && attached) {
                        Logger.info(tag, "订单状态变更为非待大神确认状态，取消当前push弹窗")
                        animExit(root)
                    }
                }
            }
        }
        val orderChangeNotice = SmartFlyper.flyper.create(OrderStatusApi::class.java)
        orderBroadcastId = orderChangeNotice.onOrderStatusChange(observer)

        // 当点击到其他页面的时候。关闭当前弹窗
        (AppContext.getInstance().context as? Application)?.registerActivityLifecycleCallbacks(
            lifeCycleCallback
        )
        // Dismisses the card when a different activity (by simple name) resumes and its class name
        // contains one of the three markers.
        lifeCycleCallback.setChangeActivityAction {
            if (it.javaClass.simpleName != activity.javaClass.simpleName && (it.javaClass.name.contains(
                    "TencentZennoRioActivity"
                ) || it.javaClass.name.contains(
                    "YYZennoRioActivity"
                ) || it.javaClass.name.contains("LiveTemplateActivity"))
            ) {
                Logger.info(
                    tag,
                    "-> changeActivityAction cur:${it.javaClass.simpleName}  attch:${activity.javaClass.simpleName}"
                )
                animExit(root)
            }
        }
        DartsApi.getDartsNullable(StatisticApi::class.java)
            ?.sendEventStatistic(
                "60135951",
                "n2212"
            )
        // Adding the view must precede animIn, because the animation runs on the view once it is
        // in place.
        addToWindow(root, activity)
        animIn(root)
    }
}
