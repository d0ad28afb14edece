/*
 * Runs as a flow task that decides whether to open the sign-in web page as a home popup, at most
 * once per day per environment. onReady checks a date stamp kept in preferences and, if today is
 * not yet stamped, starts an async sign-info query whose callbacks call finish(). onRun skips when
 * the user has already signed today; otherwise it stamps today, reads popupUrl from the bean's
 * JSON content, binds the sign-state events, opens the page and reports the popup. A dismissal
 * event skips the task, and onDone unbinds the events.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup

import signevent.SignedDismissEvent

import metab.MeTabCoreKey

import service.ServiceLocator

import navigation.WebViewNavigator

import prefs.PreferenceHelper

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.core.consts.Env
import com.yy.core.home.IHomePageApi
import com.yy.core.home.bean.HomePopupBean
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

class SignPopupTask(
    private var popupBean: HomePopupBean?
) : BaseFlowTask("SignPopupTask"), EventCompat {

    companion object {
        private const val KEY_SHOW_SIGN_DIALOG_LAST_TIME = "key_show_sign_dialog_lasttime"
    }

    private var binder: EventBinder? = null
    private var todaySigned = false

    /**
     * The key carries the environment name, so each environment keeps its own stamp. The stored
     * value is the day formatted as yyyyMMdd, so it matches only on the same calendar day. The
     * empty default never matches a formatted date.
     */
    private fun isSignDialogTodayShowed(): Boolean {
        val value = PreferenceHelper.getDefault()
            .getString("${KEY_SHOW_SIGN_DIALOG_LAST_TIME}-${Env.getInstance().environment.name}", "")
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date()) == value
    }

    /**
     * Returning false here means the query is never sent when the popup was already shown today.
     */
    override fun onReady(): Boolean {
        val isSignDialogShowedToday = isSignDialogTodayShowed()
        Logger.info("SignPopupTask", "isSignDialogShowedToday:$isSignDialogShowedToday")
        if (isSignDialogShowedToday) {
            Logger.info("SignPopupTask", "it is showed today")
            return false
        }
        querySignInfo()
        return true
    }

    override fun onRun() {
        Logger.info("SignPopupTask", "onRun()-> checkIfAutoShowSignDialog ,hasNewbieGiftShowed:")
        // todaySigned is still false if the query failed or was unsuccessful, so the popup is
        // shown in those cases.
        if (todaySigned) {
            skip()
            return
        }
        // The stamp is written before navigating, so the day counts as shown even when popupUrl
        // turns out null.
        saveSignDialogTodayShowed()

        // Null content gives a null jObj and a null popupUrl. Content that is not valid JSON makes
        // the JSONObject constructor throw JSONException.
        val jObj = popupBean?.content?.run {
            JSONObject(this)
        }
        val popupUrl = jObj?.optString("popupUrl")
        Logger.info("SignPopupTask", "toSignActivity: $popupUrl")
        // Binding comes before the page opens, so the task is already listening while the sign
        // page is shown.
        onEventBind()
        ServiceLocator.get(WebViewNavigator::class.java)?.toSignActivity(context, popupUrl)

        // 埋点
        SmartFlyper.getInstance().create(IHomePageApi::class.java).reportHomePopup(
            popupBean?.type ?: 0, popupBean?.content ?: "", 0
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The report result is only logged, so success or failure does not change the task's
            // flow.
            Logger.info("SignPopupTask", "reportHomePopup success: $it")
        }, {
            Logger.error("SignPopupTask", "reportHomePopup error: $it")
        })
    }

    private fun querySignInfo() {
        Logger.debug("SignPopupTask", "请求是否需要展示自动签到")
        val core = CoreManager.getCore(MeTabCoreKey::class.java)
        // With no core, nothing is subscribed and neither callback runs.
        core?.reqSignInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ resp ->
                Logger.info("SignPopupTask", "querySignInfo res = $resp")
                if (resp.isSuccess) {
                    // A response with null data counts as not signed. An unsuccessful response
                    // leaves todaySigned unchanged.
                    todaySigned = resp.data?.todaySignIn ?: false
                }
                finish()
            }, { erro ->
                Logger.info("SignPopupTask", "querySignInfo .toString() = $erro")
                // Errors still call finish(), so a failed query does not stop the popup from being
                // considered.
                finish()
            })
    }

    private fun saveSignDialogTodayShowed() {
        val value = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        PreferenceHelper.getDefault()
            .putString("${KEY_SHOW_SIGN_DIALOG_LAST_TIME}-${Env.getInstance().environment.name}", value)
    }

    override fun onDone() {
        super.onDone()
        onEventUnBind()
    }

    fun onSignedDismissEvent(e: SignedDismissEvent?) {
        Logger.info("SignPopupTask", "onSignedDismissEvent: $e")
        skip()
    }

    override fun onEventBind() {
        if (binder == null) {
            binder = SignStateEventProxy()
        }
        // The proxy is created once and reused if binding happens again.
        binder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        binder?.unBindEvent()
    }
}
