/*
 * Queues entities received from a broadcast channel and shows them one at a time as top popups. A
 * login success calls registerBroadCast, which first unregisters, then consumes the channel in a
 * coroutine and subscribes to foreground and background changes. Logout and channel exit call
 * unregister, which stops the channel, cancels the retry and clears the queue and the current
 * entity. next() is the single dispatcher: it pops and runs an entity only when none is showing,
 * the app is in the foreground and an available top activity exists. Otherwise it re-posts itself
 * after 100 or 500 ms.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.topbar

import audit.AuditConfigProvider
import appstate.BackToForegroundArgs
import appstate.ForegroundToBackgroundArgs
import event.ChannelExitEvent
import event.LogoutEvent
import event.LoginSucceedEvent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushBigGodEntity
import com.yy.mobile.plugin.dreamerhome.inapppush.reposity.InAppPushBroadcastApi
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.util.GlobleActivityManager
import com.garvato.core.forebackground.ForeBackgroundManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Vector
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * 接机消息弹窗管理类
 */
object InAppBigGodPushController : TopBarControl {
    private var bigGodChannel: ReceiveChannel<InAppPushBigGodEntity>? = null
    private var inForeground = false
    /**
     * Vector synchronizes each add and remove, because put runs on the coroutine's thread while
     * next also runs from posted retries and main-thread events.
     */
    private val pendingEntities = Vector<InAppPushBigGodEntity>()
    /**
     * A non-null value blocks dispatch in next() until finishCurrentTask or unregister clears it.
     */
    private var currentEntity: InAppPushBigGodEntity? = null
    private val activityChecker = ActivityResourceChecker().also {
        // 为兼容 LiveTemplateActivity 里使用非 BaseActivity
        it.updateWhiteList("LiveTemplateActivity")
        // 添加黑名单
        it.updateBlackList("com.yy.android.small.A1")
    }

    /**
     * These three subscriptions are never added to disposables, so unregister does not end them.
     * They live as long as this object.
     */
    init {
        inForeground = ForeBackgroundManager.getInstance().isForeground
        EventBus.getDefault().register(LogoutEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onLogout(it) }
        EventBus.getDefault().register(ChannelExitEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onKickOff(it) }
        EventBus.getDefault().register(LoginSucceedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onLoginSucceed(it) }
    }

    /**
     * Holds only the foreground and background subscriptions added by registerBroadCast. They are
     * released on each unregister.
     */
    private val disposables = ArrayList<Disposable>()

    private fun onLogout(args: LogoutEvent) {
        Logger.info("InAppBigGodPushController", "->OnLogoutEventArgs")
        unregister()
    }
    private fun onKickOff(args: ChannelExitEvent) {
        Logger.info("InAppBigGodPushController", "->onKickOff")
        unregister()
    }
    private fun onLoginSucceed(args: LoginSucceedEvent) {
        Logger.info("InAppBigGodPushController", "->onLoginSucceed")
        registerBroadCast()
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * A single Runnable instance lets removeCallbacks cancel any pending retry before a new one is
     * posted, so at most one retry is queued.
     */
    private val runnable = Runnable { next() }

    private fun onAppForeBackgroundChange(change: Boolean) {
        Logger.info("InAppBigGodPushController", "->onAppForeBackgroundChange $change")
        inForeground = change
        next()
    }

    private fun put(entity: InAppPushBigGodEntity) {
        Logger.info("InAppBigGodPushController", "->pushBigGodReceiver")
        pendingEntities.add(entity)
        next()
    }

    private fun releaseDisposables() {
        disposables.forEach {
            it.dispose()
        }
        disposables.clear()
    }

    private fun unregister() {
        Logger.info("InAppBigGodPushController", "->unregister")
        releaseDisposables()
        bigGodChannel?.cancel()
        YYTaskExecutor.removeCallbacks(runnable)
        pendingEntities.clear()
        currentEntity = null
    }

    fun registerBroadCast() {
        // Unregistering first keeps repeated logins from leaving duplicate foreground
        // subscriptions or a second channel consumer.
        unregister()
        Logger.info("InAppBigGodPushController", "->registerBroadCast")
        GlobalScope.launch {
            bigGodChannel = SmartFlyper.instance.create(InAppPushBroadcastApi::class.java).inAppPushBigGodBro()
            if (bigGodChannel == null) {
                Logger.warn("InAppBigGodPushController", "inAppPushBigGodBro null")
                return@launch
            }
            bigGodChannel?.consumeEach {
                // 灰度开关
                DartsApi.getDartsNullable(AuditConfigProvider::class.java)?.let { provider ->
                    if (provider.zwSwitchConfig?.isOpenBigGodSys == false) {
                        Logger.debug("InAppBigGodPushController", "isOpenBigGodSys false")
                        return@consumeEach
                    }
                }

                Logger.info("InAppBigGodPushController", "->inAppPushBigGodBro $it")
                it.masterConfirmVo?.let {
                    // Example: serverTime 10_000 and local time 9_000 give timeOffset 1_000. A
                    // null serverTime gives an offset of about 0.
                    it.timeOffset = (it.serverTime ?: System.currentTimeMillis()) - System.currentTimeMillis()
                }
                put(it)
            }
        }
        addDisposable(
                EventBus.getDefault().register(BackToForegroundArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            onAppForeBackgroundChange(true)
                        }
        )
        addDisposable(
                EventBus.getDefault().register(ForegroundToBackgroundArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            onAppForeBackgroundChange(false)
                        }
        )
    }

    override fun next() {
        if (currentEntity == null
                && inForeground) {
            // Returns null when the checker rejects the top activity or no top activity exists.
            // Either case leads to the 100 ms retry below.
            val activity = activityChecker.getAvailableTopActivity()
            if (activity != null) {
                Logger.info("InAppBigGodPushController", "->next :${activity.javaClass.simpleName}")
                // The pending retry is cancelled because dispatch happens now.
                YYTaskExecutor.removeCallbacks(runnable)
                // With an empty queue this yields null, so currentEntity stays null and no retry
                // is posted. next() then runs again only on a new put or a foreground change.
                val first = pendingEntities.removeFirstOrNull()
                first?.let {
                    InAppBigGodPushPopupTask(it, this).also {
                        if (GlobleActivityManager.getCurrentActivity() != null) {
                            it.onRun()
                        }
                    }
                }
                currentEntity = first
            } else {
                YYTaskExecutor.removeCallbacks(runnable)
                YYTaskExecutor.postDelayed(runnable, 100)
            }
        } else {
            YYTaskExecutor.removeCallbacks(runnable)
            // Reached while an entity is showing or the app is in the background. Polling then
            // continues every 500 ms until both conditions clear.
            YYTaskExecutor.postDelayed(runnable, 500)
        }
    }

    /**
     * This does not call next() itself. Remaining entities wait for an already posted retry, a new
     * put or a foreground change.
     */
    override fun finishCurrentTask() {
        Logger.info("InAppBigGodPushController", "->finishCurrentTask")
        currentEntity = null
    }

}
