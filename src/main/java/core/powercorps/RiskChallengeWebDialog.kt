/*
 * A flow task that shows a risk-control verification page in a web dialog and stays running until
 * that dialog is dismissed. onReady binds events before calling start, so the dismiss handler is
 * listening by the time onRun opens the page. onRun Base64-encodes data into the URL, chooses the
 * production or test domain, and opens the dialog over the current activity, passing uniqueKey. A
 * dismiss event carrying the same key finishes the task, and onDone then unbinds the events.
 */
package core.powercorps

import webevent.WebAnimDismissEvent

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.dreamer.baseapi.common.CommonApi
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.dreamer.util.PopupState
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.GlobleActivityManager
import com.garvato.core.EnvUriSetting

import service.ServiceLocator
import navigation.WebViewNavigator

/**
 * @Desc：risk-control web popup
 */
class RiskChallengeWebDialog(private val data: String, private val source: Int) : BaseFlowTask("RiskChallengeWebDialog"), EventCompat {
    private var binder: EventBinder? = null

    private val TAG = "RiskChallengeWebDialog"

    // Passed to the web dialog so that its dismiss event can be matched to this task
    private val uniqueKey: String by lazy {
        TAG + id
    }

    @Suppress("unused")
    override fun onEventBind() {
        // The proxy is created only once and is reused when events are bound again.
        if (binder == null) {
            binder = RiskChallengeWebDialogEventProxy()
        }
        binder?.bindEvent(this)
    }

    @Suppress("unused")
    override fun onEventUnBind() {
        binder?.unBindEvent()
    }

    override fun onReady(): Boolean {
        onEventBind()
        start()
        return true
    }

    override fun onRun() {
        Logger.debug(TAG, "onRun")
        // NO_WRAP keeps the encoded payload on a single line for the query string.
        val verifyInfo = Base64Utils.encode(data.toByteArray(), Base64Utils.NO_WRAP).toString(Charsets.UTF_8)
        // Only the Product environment uses webDomain; every other setting uses webTestDomain.
        val verifyUrl = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) "https://" + CommonApi.getInstance().webDomain()
                        else "https://" + CommonApi.getInstance().webTestDomain()
        val url = "$verifyUrl/ge_yo_share_group_web/verification.html?params=$verifyInfo&source=$source"
        Logger.debug(TAG, "webUrl: $url, uniqueKey: $uniqueKey")
        // With no current activity, nothing opens and only an error is logged.
        GlobleActivityManager.getCurrentActivity()?.let {
            Logger.debug(TAG, "currentActivity = ${it.javaClass.simpleName}")
            ServiceLocator.getService(WebViewNavigator::class.java)?.toDialogWebAnimActivity(
                it,
                url,
                uniqueKey,
                "",
                0,
                0,
                0,
                0,
                true,
            )
        } ?: Logger.error(TAG, "onRun activity is null")
    }

    override fun onDone() {
        super.onDone()
        onEventUnBind()
    }

    @Suppress("unused")
    fun onDismissWebAnimComponentEvent(event: WebAnimDismissEvent?) {
        Logger.debug(TAG, "onDismissWebAnimComponentEvent\uff1a${event?.key}")
        // Dismiss events that arrive after the task is DONE are ignored, so finish is not reached
        // twice.
        if (state == PopupState.DONE) {
            Logger.debug(TAG, "task is dead")
            return
        }
        // A null event gives a null key, which never matches, so only this task's own dialog can
        // finish it.
        if (uniqueKey == event?.key) {
            finish()
        }
    }
}
