/*
 * Opens the user's own room from a click. performAction stores the FragmentActivity and wires a
 * ProfileViewModel observer and event binding once, then a posted click task checks login,
 * teenager mode and a click throttle before handleRealNameLogic. That method uses RxJava calls to
 * decide whether real-name verification is needed, then goes either to real-name auth or to
 * toMyRoom. Room ids come only from myRoomEntity, which the LiveData observer fills, toMyRoom
 * reads and logout clears; clearAction detaches the observer and the binder.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import zwroom.ZWRoomApi
import realname.RealNameApi
import navigation.NavigationService
import navigation.WalletService
import audit.AuditService
import teenager.TeenagerModeService
import service.ServiceLocator
import event.LogoutEvent
import statistics.StatisticsService
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.core.auth.LoginChecker
import com.yy.core.wellato.HeartStatistics
import com.yy.core.metab.bean.MyRoomEntity
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.TaskDispatcher
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ProfileViewModel
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.Toast
import com.yy.peiwan.util.ClickThrottle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 进入“我的房间”：校验实名认证后进入已有房间，没有房间时去创建
 */
@Deprecated(message = "Yo 已下线")
class Go2MyRoomAction : BaseAction(), Observer<MyRoomEntity>, EventCompat {

    /**
     * Set only when performAction receives a FragmentActivity, and ensureInitViewModel
     * dereferences it with !!, so performAction must run first.
     */
    private var fragmentActivity: FragmentActivity? = null
    /**
     * Created once; a non-null value is the guard that stops ensureInitViewModel from observing
     * and binding again.
     */
    private var viewModel: ProfileViewModel? = null
    /**
     * Last room data from onRoomChanged; it stays null until the LiveData emits.
     */
    private var myRoomEntity: MyRoomEntity? = null

    private var eventBinder: EventBinder? = null

    /**
     * Scopes the ViewModel to the activity and registers this action as its room observer, with
     * the activity as lifecycle owner.
     */
    private fun ensureInitViewModel() {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("ensureInitViewModel"))
        if (viewModel != null) return
        viewModel = ViewModelProvider(
            fragmentActivity!!,
            RxAndroidViewModelFactory.create(fragmentActivity!!)
        ).get(ProfileViewModel::class.java)
        // LiveData hands its current value to a newly active observer, so an already loaded room
        // triggers onRoomChanged, and thus a channel jump, soon after registration.
        viewModel?.myRoomLiveData()?.observe(fragmentActivity!!, this)
        onEventBind()
    }


    /**
     * A context that is not a FragmentActivity only logs a warning; nothing is stored or observed.
     */
    override fun performAction(context: Context) {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("performAction", context))
        if (context is FragmentActivity) {
            fragmentActivity = context
            ensureInitViewModel()
            // The checks below run inside the posted click task, not during this call; the
            // ViewModel is set up before posting.
            TaskDispatcher.getInstance().postClickTask {
                LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("performAction\$lambda-0", this, context))
                LoginChecker.checkLogin {
                    LogInjectManager.info("Inject_Go2MyRoomAction\$performAction\$1\$1", arrayOf("invoke"))
                    LogInjectManager.info("Inject_Go2MyRoomAction\$performAction\$1\$1", arrayOf("invoke"))
                    // Sent on every logged-in click, before the teenager and throttle checks, with
                    // the login uid passed twice.
                    ServiceLocator.getService(StatisticsService::class.java)?.sendEventStatistic(
                        getLoginUidWithoutLinkStatus(),
                        "10401", "0004"
                        , getLoginUidWithoutLinkStatus()
                    )

                    // A missing teenager-mode service makes this false, so the else branch runs.
                    if (ServiceLocator.getService(TeenagerModeService::class.java)?.getTeenagerModeOpenState() == false) { // 青少年模式未开启
                        // A throttled click is dropped without any message.
                        if (!ClickThrottle.isThrottled(1000)) {
                            handleRealNameLogic()
                        }
                    } else {
                        ServiceLocator.getService(TeenagerModeService::class.java)
                            ?.showTeenagerModeLimitDialog(context)
                    }
                }
            }
        } else {
            Logger.warn("Go2MyRoomAction", "context must be FragmentActivity")
        }
    }

    private fun getLoginUidWithoutLinkStatus(): Long {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("getLoginUidWithoutLinkStatus"))
        // Falls back to 0 when no login info exists.
        return LoginManager.getLoginInfo()?.uid ?: 0
    }

    /**
     * Both paths end alike: true leads to toMyRoom, false to toRealNameAuth, and errors are only
     * logged, so a failed request leaves the screen unchanged.
     */
    private fun handleRealNameLogic() {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("handleRealNameLogic"))
        // 审核状态下只校验实名认证，否则先查询是否已创建房间
        val isZWAudit = ServiceLocator.getService(AuditService::class.java)?.isZWAudit() ?: false
        Logger.info("Go2MyRoomAction", "handleRealNameLogic isZWAudit=$isZWAudit")
        // A missing audit service counts as not in audit. Example: in audit with real-name false,
        // the user goes to toRealNameAuth without any room lookup.
        if (isZWAudit) {
            // onTerminateDetach drops the chain's references on termination or disposal; results
            // go to the main thread because they navigate or show UI.
            ServiceLocator.getService(RealNameApi::class.java)?.isRealNameAuth()
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ success ->
                    LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("handleRealNameLogic\$lambda-1", this, success))
                    Logger.debug("Go2MyRoomAction", "isRealNameAuth success->$success")
                    if (success) {
                        toMyRoom()
                    } else {
                        toRealNameAuth()
                    }
                }, { error ->
                    LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("handleRealNameLogic\$lambda-2", error))
                    Logger.error("Go2MyRoomAction", "isRealNameAuth error->$error")
                })
                ?.let {
                    addDisposable(it)
                }
            // Keeps the audit path from also running the room lookup below.
            return
        }
        ServiceLocator.getService(ZWRoomApi::class.java)?.isCreateMyZWRoom()
            ?.onTerminateDetach()
            ?.flatMap { bean ->
                LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("handleRealNameLogic\$lambda-4", bean))
                Logger.debug("Go2MyRoomAction", "isCreateMyZWRoom success->$bean")
                // An existing room skips real-name verification. Example: data true emits true, so
                // toMyRoom runs; data false forwards the real-name result, so an unverified user
                // without a room reaches toRealNameAuth.
                if (bean.data) {
                    Observable.just(true)
                } else {
                    //还没有房间时需要校验实名认证
                    ServiceLocator.getService(RealNameApi::class.java)?.isRealNameAuth()
                }
            }
            ?.onTerminateDetach()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ success ->
                LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("handleRealNameLogic\$lambda-5", this, success))
                Logger.debug("Go2MyRoomAction", "isRealNameAuth success->$success")
                if (success) {
                    toMyRoom()
                } else {
                    toRealNameAuth()
                }
            }, { error ->
                LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("handleRealNameLogic\$lambda-6", error))
                Logger.error("Go2MyRoomAction", "isRealNameAuth error->$error")
            })
            ?.let {
                addDisposable(it)
            }
    }

    private fun toRealNameAuth() {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("toRealNameAuth"))
        ServiceLocator.getService(NavigationService::class.java)
            ?.toRealNameAuth(fragmentActivity)
    }

    /**
     * Chooses between entering and creating from the cached LiveData value, not from the Rx
     * result. Example: with no cached entity both ids are 0, so openCreateRoom runs.
     */
    private fun toMyRoom() {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("toMyRoom"))
        val topSid = myRoomEntity?.data?.topSid ?: 0L
        val subSid = myRoomEntity?.data?.subSid ?: 0L
        // Only zero is rejected here; skipToChannel also needs positive ids, so topSid -1 with
        // subSid 5 passes here but ends in the toast there.
        if (topSid != 0L && subSid != 0L) {
            skipToChannel(myRoomEntity)
        } else {
            viewModel?.openCreateRoom()
        }
    }

    /**
     * Every path that does not reach toChannel ends in the toast, including a null room, isSuccess
     * not true, missing data or non-positive ids.
     */
    private fun skipToChannel(room: MyRoomEntity?) {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("skipToChannel", room))
        if (room?.isSuccess == true && room.data != null) {
            val topSid = room.data?.topSid ?: 0L
            val subSid = room.data?.subSid ?: 0L
            if (topSid > 0 && subSid > 0) {
                val templateId = room.data?.templateId?.toString()
                val background = room.data?.background
                // A missing room tag or class becomes 0 before it goes into the extra arguments,
                // which start from a new empty Bundle.
                val roomClass = room.data?.roomTag?.roomClass ?: 0
                val args = ServiceLocator.getService(WalletService::class.java)
                    ?.appendExtraArgsWithBundleV2(roomClass, background, Bundle())
                HeartStatistics.instance().chnEnt = 38
                ServiceLocator.getService(WalletService::class.java)
                    ?.toChannel(
                        fragmentActivity,
                        topSid,
                        subSid,
                        templateId, args
                    )
                // Keeps the toast below from showing after a successful jump.
                return
            }
        }
        Toast.show("接口数据异常")
    }

    override fun onChanged(o: MyRoomEntity?) {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("onChanged", o))
        onRoomChanged(o)
    }

    /**
     * Each emission both caches the entity and tries its channel at once, so a null or failed
     * emission also shows the toast.
     */
    fun onRoomChanged(myRoomEntity: MyRoomEntity?) {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("onChanged", myRoomEntity))
        this.myRoomEntity = myRoomEntity
        Logger.info("Go2MyRoomAction", ".....skipTochanngel")
        skipToChannel(this.myRoomEntity)
    }

    fun onLogout(args: LogoutEvent) {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("onLogout", args))
        Logger.info("Go2MyRoomAction", "onLogout....")
        // A later toMyRoom then calls openCreateRoom until new room data arrives; the observer and
        // binder stay in place.
        myRoomEntity = null
    }

    override fun clearAction() {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("clearAction"))
        super.clearAction()
        // viewModel stays set, so a later ensureInitViewModel returns early and neither observes
        // nor binds again.
        viewModel?.myRoomLiveData()?.removeObserver(this)
        onEventUnBind()
    }

    fun onEventBind() {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("onEventBind"))
        // One binder instance is reused across binds.
        if (eventBinder == null) {
            eventBinder = EventBinderImpl()
        }
        eventBinder!!.bindEvent(this)
    }

    fun onEventUnBind() {
        LogInjectManager.info("Inject_Go2MyRoomAction", arrayOf("onEventUnBind"))
        // Does nothing if onEventBind never ran.
        eventBinder?.unBindEvent()
    }

    companion object
}
