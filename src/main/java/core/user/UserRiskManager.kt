/*
 * Checks the account's risk status after each login and blocks risky users with a dialog. A
 * LoginEvent triggers queryUserRisk, which fetches UserRiskEntity in the background and passes it
 * to handleUserRiskInfo. An invalid risk then goes through showDialog into
 * showLogoutAndPunishDialog. The dialog's button either logs the user out or sends them to
 * real-name verification. Two flags, realNameVerified and pendingRealNameCheck, are shared with
 * the RxBus handlers in init. Success after a pending check while logged out triggers autoLogin,
 * and closing the page unverified re-shows the dialog.
 */
package core.user

import dialog.ConfirmDialog
import channel.ChannelNavigatorApi
import constants.CommonStrings
import navigator.LoginNavigator
import login.LoginEvent
import events.RealNamePageClosedEvent
import events.RealNameSuccessEvent
import service.ServiceLocator

import android.app.Activity

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.http.HttpClientFactory
import com.yy.core.auth.IAuthCore
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginSession
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.IDialogBaseDelegate
import com.yy.peiwan.baseui.widget.dialog.OkDialog
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.GlobleActivityManager

import core.auth.AuthHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object UserRiskManager {

    /**
     * Set only by the RealNameSuccessEvent handler. Read when the real-name page closes to tell
     * success from abandonment.
     */
    private var realNameVerified: Boolean = false
    /**
     * Set true by RealNameAuthListener before it opens verification. Cleared when the page closes
     * unverified, so that close shows the dialog only once.
     */
    private var pendingRealNameCheck: Boolean = false

    /**
     * Runs on first access to the object, so events posted before then are not observed by these
     * subscriptions.
     */
    init {
        Logger.info("UserRiskManager", "init: ")

        RxBus.getInstance().observe(RealNameSuccessEvent::class.java)
                .subscribe(Consumer {
                    LogInjectManager.info("Inject_UserRiskManager", "_init_\$lambda-0", it)
                    Logger.info("UserRiskManager", "onRealNameSuccessEvent")
                    realNameVerified = true
                    if (!LoginSession.isLogin()) {
                        if (pendingRealNameCheck) {
                            // 未登录且已引导去实名认证时，实名认证成功后自动重新登录
                            AuthHolder.get().autoLogin()
                        }
                    }
                })

        RxBus.getInstance().observe(RealNamePageClosedEvent::class.java)
                .subscribe(Consumer {
                    LogInjectManager.info("Inject_UserRiskManager", "_init_\$lambda-1", it)
                    Logger.info("UserRiskManager", "OnRealNamePageCloseEventArgs realName=${realNameVerified} ${pendingRealNameCheck}")
                    if (!realNameVerified && pendingRealNameCheck) {
                        pendingRealNameCheck = false
                        // Re-shows the dialog from a locally built entity with riskCode 1 rather
                        // than re-querying the server.
                        showDialog(UserRiskEntity(UserRisk(riskCode = 1)))
                    }
                })

        RxBus.getInstance().observe(LoginEvent::class.java)
                .subscribe(Consumer {
                    LogInjectManager.info("Inject_UserRiskManager", "_init_\$lambda-2", it)
                    // Every login event starts a fresh risk query.
                    queryUserRisk()
                })
    }


    /**
     * 标记已引导用户去实名认证
     */
    @JvmStatic
    fun setPendingRealNameCheck(pendingRealNameCheck: Boolean) {
        this.pendingRealNameCheck = pendingRealNameCheck
    }

    private fun showLogoutAndPunishDialog(activity: Activity, userRisk: UserRisk) {
        LogInjectManager.info("Inject_UserRiskManager", "logoutAndPunish", activity, userRisk)
        // Reuses the activity's dialog manager when the activity is an IDialogBaseDelegate whose
        // manager is an OkDialog. Otherwise a new OkDialog is built for this activity.
        val dialog: OkDialog = when {
            activity is IDialogBaseDelegate -> {
                val dialogManager = activity.getDialogManager()
                when (dialogManager) {
                    is OkDialog -> dialogManager
                    else -> null
                }
            }
            else -> null
        } ?: OkDialog(activity)

        // Defaults describe the kick-out variant, whose button logs out via LogoutKnowListener.
        // The real-name branch below overrides them.
        var content = "当前账号被判定高风险，请通过\n正当途径重新参与"
        var leftBtn = "我知道了"
        var listener: ConfirmDialog.OnOkListener = LogoutKnowListener()
        var title = "你已被踢出登录"

        // Comparing with true treats a null answer as no real-name requirement.
        if (userRisk.needToRealName() == true) {
            val accountType = AuthHolder.get().getLastLoginAccount().thirdPartyType
            Logger.info("UserRiskManager", "need to real name isLogin=${LoginSession.isLogin()},${accountType}")
            // BDFULLSCREEN and BDONEKEY accounts cannot verify here. They get a toast plus the
            // kick-out dialog, and the early return skips the shared show call below.
            if (accountType == IAuthCore.ThirdType.BDFULLSCREEN || accountType == IAuthCore.ThirdType.BDONEKEY) {
                ToastUtil.show("百度账号需要到百度app中进行实名认证");
                dialog.showOkDialog(
                        "你已被踢出登录",
                        "当前账号被判定高风险，请通过\n正当途径重新参与",
                        false,
                        "我知道了",
                        BaiduAccountLogoutListener()
                );
                return
            } else {
                // Other accounts are offered verification instead of logout; the listener keeps
                // the activity to launch the real-name page from it.
                title = "请完成实名认证"
                content = "请先通过实名认证校验后再参与"
                leftBtn = "立即认证"
                listener = RealNameAuthListener(activity)
            }
        }

        dialog.showOkDialog(title, content, false, leftBtn, listener)
    }

    private fun handleUserRiskInfo(userRiskEntity: UserRiskEntity?) {
        LogInjectManager.info("Inject_UserRiskManager", "query\$lambda-3", userRiskEntity)
        Logger.info("UserRiskManager", "getUserRiskInfo ${userRiskEntity}")
        val userRisk = userRiskEntity?.data
        var needDialog = false
        // A dialog is needed only when the response and its data are both present and isValid() is
        // false. A null response, null data or valid risk does nothing.
        if (userRiskEntity != null && userRisk != null && !userRisk.isValid()) {
            needDialog = true
        }
        if (needDialog) {
            Logger.info("UserRiskManager", "getUserRiskInfo not valid")
            // Non-null here follows from the check above.
            showDialog(userRiskEntity!!)
        }
    }

    private fun showDialog(userRiskEntity: UserRiskEntity) {
        LogInjectManager.info("Inject_UserRiskManager", "showDialog", userRiskEntity)
        // Prefers the foreground activity and falls back to the main activity. If both are null,
        // no dialog is shown and the result is dropped.
        var currentActivity = GlobleActivityManager.getCurrentActivity()
        if (currentActivity != null) {
            Logger.info("UserRiskManager", "$currentActivity showDialog")
            showLogoutAndPunishDialog(currentActivity, userRiskEntity.data)
        }
        if (currentActivity == null) {
            Logger.info("UserRiskManager", "mainActivity showDialog")
            var activity = GlobleActivityManager.getMainActivity()
            if (activity != null) {
                showLogoutAndPunishDialog(activity, userRiskEntity.data)
            }
        }

    }

    private fun onUserRiskError(error: Throwable?) {
        LogInjectManager.info("Inject_UserRiskManager", "query\$lambda-4", error)
        Logger.error("UserRiskManager", "getUserRiskInfo error ${error}")
    }

    fun queryUserRisk() {
        LogInjectManager.info("Inject_UserRiskManager", "query")
        // The request runs on the io scheduler, waits one second, then is delivered on the main
        // thread so the dialog can be created there. Errors are only logged and nothing retries.
        val client = HttpClientFactory.getInstance().create(UserRiskApi::class.java)
        client.getUserRiskInfo(CommonStrings.URL_USER_RISK)
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleUserRiskInfo(it)
                }, {
                    onUserRiskError(it)
                })
    }

    /**
     * Logs out and opens the login screen; used for the default kick-out dialog.
     */
    private class LogoutKnowListener : ConfirmDialog.OnOkListener {
        override fun onOk() {
            LogInjectManager.info("Inject_UserRiskManager\$logoutAndPunish\$3", "onOk")
            Logger.info("UserRiskManager", "click I know")
            AuthHolder.get().logout()
            ServiceLocator.get(LoginNavigator::class.java)?.gotoLoginActivity()
        }
    }

    /**
     * Marks the check as pending before navigating, so the later success or close event knows the
     * user was sent to verification.
     */
    private class RealNameAuthListener(private val activity: Activity) : ConfirmDialog.OnOkListener {
        override fun onOk() {
            LogInjectManager.info("Inject_UserRiskManager\$logoutAndPunish\$2", "onOk")
            Logger.info("UserRiskManager", "click to real name")
            setPendingRealNameCheck(true)
            ServiceLocator.get(ChannelNavigatorApi::class.java)?.toRealNameAuth(activity)
        }
    }

    /**
     * Performs the same logout-and-login-screen steps as LogoutKnowListener, but is attached only
     * to the BDFULLSCREEN/BDONEKEY dialog.
     */
    private class BaiduAccountLogoutListener : ConfirmDialog.OnOkListener {
        override fun onOk() {
            LogInjectManager.info("Inject_UserRiskManager\$logoutAndPunish\$1", "onOk")
            Logger.info("UserRiskManager", "click I know")
            AuthHolder.get().logout()
            ServiceLocator.get(LoginNavigator::class.java)?.gotoLoginActivity()
        }
    }
}
