/*
 * Decides whether the logged-in user must see an authorization prompt, and reports their agreement
 * to the server. showAuthority fetches the user's AuthorityPhase through a UserAuthTask queued on
 * the ZennoRioQueueWraKey service. The task loads the data in onReady, then in onRun passes the
 * phase to AuthorityActivityMonitor; when a FragmentActivity is available, it completes only after
 * the user answers. A per-user preference counter under the "report" key marks an agreement report
 * that has not yet succeeded, so later calls send it again. The cached phase and authorityUid are
 * shared by all these paths and are reset by logout and kick-off events.
 */
package com.yy.mobile.plugin.dreamerhome.authority

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.util.AppContext
import com.yy.dreamer.wra.bean.AuthorityPhase
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.dreamer.util.ZennoRioQueueWraKey
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.pref.PreferenceUtil
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import event.ChannelExitEvent
import event.LogoutEvent
import service.ServiceLocator
import userauth.UserAuthManager

class UserAuthManagerImp : UserAuthManager, EventCompat {

    companion object {
        private const val TAG = "UserAuthManagerImp"
        private const val authorityReport = "report"
    }

    /**
     * Last fetched phase; null means it has not been fetched yet or is being fetched again for
     * authorityUid.
     */
    private var phase: AuthorityPhase? = null

    /**
     * The user the cached phase belongs to; 0 after logout or kick-off forces a new fetch.
     */
    private var authorityUid: Long = 0L

    private var eventBinder: EventBinder? = null

    private val dataSource = AuthorityDataProvider.AuthorityDataSource()

    init {
        onEventBind()
    }

    override fun init(activity: FragmentActivity) {
        AuthorityActivityMonitor.register(activity)
    }

    override fun showAuthority() {
        if (!LoginManager.isLogin()) {
            Logger.debug(TAG, "not login")
            return
        }
        val uid = LoginManager.getUid()
        val saveCount = PreferenceUtil.preferenceForUser(uid).getInt(authorityReport, 0)
        Logger.debug(TAG, "getUserAgreement saveCount: $saveCount, uid:$uid")
        // A phase already cached for the same user skips the fetch; only a pending report is sent
        // again.
        if (null != phase && authorityUid == uid) {
            Logger.debug(TAG, "getUserAgreement ignore as already got data!")
            //如果重要信息缓存的请求失败了，这里尝试重新上报一下
            if (saveCount > 0) {
                reportUserAgreement()
            }
            return
        }
        authorityUid = uid
        // Clearing the phase before queueing means onRun only sees data fetched by this task.
        phase = null
        ServiceLocator.get(ZennoRioQueueWraKey::class.java)?.execute(
            UserAuthTask(
                saveCount,
                uid
            ))
    }

    inner class UserAuthTask(
        private val count: Int,
        private val uid: Long
    ) : BaseFlowTask("UserAuthTask") {
        private var disposable: Disposable? = null
        override fun onReady(): Boolean {
            // The fetch starts only after the report succeeds; a failed report skips the fetch and
            // goes straight to the error callback.
            disposable = if (count > 0) {
                dataSource.reportAgreement()
                        .flatMap { dataSource.fetchUserAgreement() }
            } else {
                dataSource.fetchUserAgreement()
            }.subscribeOn(Schedulers.io()).subscribe({ phase ->
                this@UserAuthManagerImp.phase = phase
                if (phase.isAgreed()) {
                    //如果用户已经同意了授权，上报成功，可以移除这条数据
                    PreferenceUtil.preferenceForUser(uid).remove(authorityReport)
                }
                Logger.debug(TAG, "getUserAgreement $phase")
                finish()
            }, {
                Logger.error(TAG, it)
                finish()
            })
            // Both the success and error callbacks call finish(), so the task moves on even when
            // loading fails, with phase left null.
            return true
        }

        override fun onRun() {
            Logger.debug(TAG, "onRun")
            phase?.run {
                val activity = getContext().let { return@let if (it is FragmentActivity) it else null }
                // A null activity also passes this check, since null != true; the cast below then
                // fails and the task completes at once.
                if (activity?.isFinishing != true) {
                    AuthorityActivityMonitor.setCallback(object : AuthorityFinishCallback {
                        override fun onAuthorityFinish(agree: Boolean) {
                            if (agree) {
                                /**
                                 * 发起上报请求之前，存储授权标记到本地，如果上报请求由于各种原因失败了，登陆成功之后会尝试重新上报
                                 */
                                reportUserAgreement()
                            }
                            complete()
                        }
                    })
                    (getContext() as? FragmentActivity)?.run {
                        AuthorityActivityMonitor.setAuthorityPhase(this, this@UserAuthManagerImp.phase)
                        // Returning here leaves the task open; complete() runs from the callback
                        // once the user answers.
                        return
                    }
                }
            }
            // Reached when there is no phase or no usable FragmentActivity.
            complete()
        }

        override fun onDone() {
            super.onDone()
            disposable?.dispose()
            disposable = null
        }
    }

    /**
     * Does nothing if the cached phase already shows agreement.
     */
    private fun reportUserAgreement() {
        if (phase?.isAgreed() == true) {
            Logger.debug(TAG, "reportUserAgreement isAgreed")
            return
        }
        val uid = LoginManager.getUid()
        val saveCount = PreferenceUtil.preferenceForUser(uid).getInt(authorityReport, 0)
        Logger.debug(TAG, "reportUserAgreement saveCount: $saveCount, uid:$uid")
        // The counter is written before the request, so a failed report is sent again by
        // showAuthority or UserAuthTask; only success removes it. For example, a count of 1 after
        // one failure becomes 2 on the next attempt.
        PreferenceUtil.preferenceForUser(uid).putInt(authorityReport, saveCount + 1)
        dataSource.reportAgreement()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Logger.debug(TAG, "reportUserAgreement $it")
                    PreferenceUtil.preferenceForUser(uid).remove(authorityReport)
                }, {
                    Logger.warn(TAG, "reportUserAgreement $it")
                })
    }

    override fun onEventBind() {
        // Reuses an existing binder, so binding again does not create a second proxy.
        eventBinder = eventBinder ?: AuthorityEventProxy()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    fun onReceiveLogout(args: LogoutEvent) {
        // Resetting the uid makes the next showAuthority fetch again, even for the same user.
        authorityUid = 0L
    }

    fun onReceiveKickOff(args: ChannelExitEvent) {
        AuthorityActivityMonitor.onKickOff(AppContext.getInstance().context as Application)
        authorityUid = 0L
    }
}
