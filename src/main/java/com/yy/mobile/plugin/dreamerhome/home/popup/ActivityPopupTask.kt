/*
 * Shows one home-screen activity popup, described by a HomePopupBean, as a step of a task flow,
 * and moves the flow on once the popup's web dialog closes. onReady skips the popup when a
 * per-environment sequence record says it was already shown, or when a room was entered. Otherwise
 * it binds web events and calls finish() now or after the bean's delay. onRun saves that record,
 * opens the dialog under uniqueKey with a URL carrying the Base64 content and report data, and
 * reports the show. The web-event handlers set haveRedirect and redirectHome, which decide whether
 * dismissal proceeds at once or on the next ON_RESUME, and onDone undoes the binding, the observer
 * and the delay.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup

import webevent.WebAnimDismissEvent
import webevent.WebGotoEvent
import statistic.StatisticApi
import service.ServiceLocator
import json.JsonUtils
import constants.UrlConstants
import navigation.WebViewNavigator
import prefs.PreferenceHelper
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tencent.mmkv.MMKV
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.util.AppContext
import com.yy.core.consts.Env
import com.yy.core.wellato.HeartStatistics
import com.yy.core.home.IHomePageApi
import com.yy.core.home.bean.HomePopupBean
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.dreamer.util.PopupState
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Its two redirect flags are written by onWebGotoEvent and read only by
 * onDismissWebAnimComponentEvent, so the goto must arrive before the dismiss to take effect.
 */
class ActivityPopupTask(
    private var bean: HomePopupBean?,
    private var taskName: String = "ActivityPopupTask"
) : BaseFlowTask(taskName), EventCompat {

    /**
     * Set when any goto event carries this task's url, whatever the target path.
     */
    private var haveRedirect = false
    /**
     * Set only when that goto's path names one of the four main tab routes.
     */
    private var redirectHome = false

    private var eventBinder: EventBinder? = null

    /**
     * Posted by onReady for delayed popups and removed in onDone, so it cannot call finish() after
     * the task is done.
     */
    private val delayRunnable = Runnable {
        Logger.info("ActivityPopupTask", "delayRunnable")
        finish()
    }

    /**
     * Passed to the dialog and compared with each dismiss event's key, so only this task's dialog
     * closing moves the flow on.
     */
    private val uniqueKey: String by lazy {
        "ActivityPopup#${name()}"
    }

    /**
     * Stays empty until onRun builds it; onWebGotoEvent matches incoming events against it.
     */
    private var url: String = ""

    companion object {
        /**
         * Picks the task name from effectTagList: [0] gives "ActivityPopupTaskGame", any other
         * single tag such as [2] gives "ActivityPopupTaskMain", two or more tags give
         * "ActivityPopupTaskGameAndMain", and an empty list gives the plain name.
         */
        fun HomePopupBean.getTaskName(): String {
            if (!StringUtils2.isEmpty(effectTagList)) {
                if (effectTagList!!.size == 1) {
                    if (effectTagList!!.contains(0)) {
                        return "ActivityPopupTaskGame"
                    }
                    return "ActivityPopupTaskMain"
                }
                return "ActivityPopupTaskGameAndMain"
            }
            return "ActivityPopupTask"
        }

        /**
         * The preference key joins the environment name and popup id, so each environment keeps
         * its own record; a debug build with the MMKV test flag always reports false so the popup
         * can be shown again.
         */
        fun isSameSeq(popupId: String, seqId: String): Boolean {
            if (AppContext.get().isDebug() && MMKV.defaultMMKV()
                    .getBoolean("KEY_TEST_FOREVER_SHOW_ACTIVITY", false)
            ) {
                // debug下可测试多次弹框
                return false
            }
            return PreferenceHelper.get().getString(
                "KEY_SHOW_AD_${Env.getInstance().environment.name}-${popupId}", ""
            ) == seqId
        }

        /**
         * Writes the same key isSameSeq reads, so once a seq is saved, a bean with that popup id
         * and seq is skipped by later onReady checks.
         */
        fun saveSeq(popupId: String, seqId: String) {
            PreferenceHelper.get().putString(
                "KEY_SHOW_AD_${Env.getInstance().environment.name}-${popupId}", seqId
            )
        }
    }

    /**
     * Returning false skips the popup; types 1 and 3 share the same seq check, and every other
     * type has no frequency limit.
     */
    override fun onReady(): Boolean {
        // 弹框频率控制
        when (bean?.type) {
            1 -> {
                val popupId = bean?.popupId ?: ""
                val seqId = bean?.seq ?: ""
                if (isSameSeq(popupId, seqId)) {
                    Logger.info("ActivityPopupTask", "NoAd is showed today")
                    return false
                }
            }
            3 -> {
                val popupId = bean?.popupId ?: ""
                val seqId = bean?.seq ?: ""
                if (isSameSeq(popupId, seqId)) {
                    Logger.info("ActivityPopupTask", "AD is showed firstly")
                    return false
                }
            }
        }

        // With roomSwitch 1 the popup is dropped once HsapPopupManager records a room entry.
        if (bean?.roomSwitch == 1 && HsapPopupManager.haveEnterRoom) {
            Logger.info("ActivityPopupTask", "onReady haveEnterRoom is true, finish")
            return false
        }
        // Bound before the dialog opens so no dismiss or goto event for it is missed.
        onEventBind()
        val delay = bean?.delaySeconds ?: 0
        if (delay > 0) {
            Logger.info("ActivityPopupTask", "delay ${bean?.delaySeconds} s")
            // The timeout is the delay plus five seconds; for delaySeconds 3 the runnable fires at
            // 3000 ms and the timeout becomes 8000 ms.
            extendTimeout((bean!!.delaySeconds!! + 5) * 1000L)
            YYTaskExecutor.postDelayed(delayRunnable, bean!!.delaySeconds!! * 1000L)
        } else {
            finish()
        }
        return true
    }

    override fun onRun() {
        // Checked again because a room may have been entered during the delay.
        if (bean?.roomSwitch == 1 && HsapPopupManager.haveEnterRoom) {
            Logger.info("ActivityPopupTask", "onRun haveEnterRoom is true, finish")
            proceed()
            return
        }
        var contentEncode = ""
        var closeButton = true
        var popupUrl = ""

        // closeButton stays true unless the content has a closeButton key whose value is not 1;
        // popupUrl is read only for style 4.
        bean?.content?.let { bizContent ->
            val bytesEncode = Base64Utils.encode(bizContent.toByteArray(), Base64Utils.NO_WRAP)
            contentEncode = String(bytesEncode)

            JSONObject(bizContent).apply {
                if (has("closeButton")) {
                    closeButton = optInt("closeButton") == 1
                }
                if (has("style") && optInt("style") == 4) {
                    popupUrl = optString("popupUrl")
                }
            }
        }

        // 频率控制
        if (bean?.type == 1 || bean?.type == 3) {
            val popupId = bean?.popupId ?: ""
            val seqId = bean?.seq ?: ""
            saveSeq(popupId, seqId)
        }

        // Without a live Activity nothing is shown, recorded or reported, and the flow simply
        // proceeds.
        if (context is Activity && !(context as Activity).isFinishing) {
            Logger.info("ActivityPopupTask", "上报活动弹窗")
            val popupId = bean?.popupId ?: ""

            // The same map feeds the statistics event and, as JSON in Base64, the reportData URL
            // parameter.
            val logMap = mutableMapOf<String, String>().apply {
                put("pup_id", popupId)
                put("pup_type", "${HomePopupUtils.INSTANCE.getReportType(bean?.type)}")
                put("cntn_type", "${HomePopupUtils.INSTANCE.getPopupStyle(bean?.style)}")
                put("dela_type", "${bean?.delaySeconds ?: 0}")
            }

            ServiceLocator.getService(StatisticApi::class.java)?.sendEventStatistic(
                "60134041",
                "n2212",
                logMap
            )
            HeartStatistics.instance().setActivityId(bean?.popupId)
            val wellatoLogData = JsonUtils.toJson(logMap)
            val bytesLogDataEncode = Base64Utils.encode(wellatoLogData.toByteArray(), Base64Utils.NO_WRAP)
            val logDataEncode = String(bytesLogDataEncode)

            val biUrl = if (StringUtils2.isEmpty(popupUrl)) UrlConstants.DEFAULT_URL else popupUrl

            // A base URL that already has a query gets "&data=", otherwise "?data=", followed by
            // the encoded content and reportData.
            url =
                "$biUrl${if (biUrl.contains("?")) "&data=" else "?data="}${contentEncode}&reportData=${logDataEncode}"


            Logger.info(
                "ActivityPopupTask",
                "onRun: url: $url, type: ${bean?.type}, show DialogWebAnimComponent"
            )
            // 统一中间页
            ServiceLocator.getService(WebViewNavigator::class.java)
                ?.toDialogWebAnimActivity(context, url, uniqueKey, "", 0, 0, 0, 0, closeButton)

            // Runs on the io scheduler; its result is only logged and does not affect when the
            // task proceeds.
            SmartFlyper.instance.getRetrofit().create(IHomePageApi::class.java).reportHomePopup(
                bean?.type ?: 0,
                bean?.content ?: "",
                0,
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info("ActivityPopupTask", "reportHomePopup success: $it")
                }, {
                    Logger.error("ActivityPopupTask", "reportHomePopup error: $it")
                })
        } else {
            proceed()
        }
    }

    /**
     * The proxy is created once and reused on later binds.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = ActivityPopupEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    /**
     * Finished tasks ignore late events; otherwise a matching key proceeds at once, unless the
     * user was redirected to a page other than a main tab.
     */
    fun onDismissWebAnimComponentEvent(event: WebAnimDismissEvent?) {
        Logger.info("ActivityPopupTask", "onDismissWebAnimComponentEvent：${event?.key()}")
        if (state == PopupState.DONE) {
            Logger.info("ActivityPopupTask", "task is dead")
            return
        }
        if (uniqueKey == event?.key()) {
            Logger.info(
                "ActivityPopupTask",
                "redirectHome: $redirectHome, haveRedirect: $haveRedirect"
            )
            if (redirectHome) {
                // after home
                proceed()
            } else {
                // The user left for another page, so the flow waits until this activity resumes.
                if (haveRedirect) {
                    Logger.info("ActivityPopupTask", "do nothing, wait onResume")
                    (context as? FragmentActivity)?.lifecycle?.addObserver(lifecycleEventObserver)
                } else {
                    proceed()
                }
            }
        }
    }

    /**
     * Added on dismiss after a non-home redirect and removed in onDone; each ON_RESUME calls
     * proceed().
     */
    private val lifecycleEventObserver = LifecycleEventObserver { _, event: Lifecycle.Event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            Logger.info("ActivityPopupTask", "onResume")
            proceed()
        }
    }

    fun onWebGotoEvent(event: WebGotoEvent) {
        Logger.info(
            "ActivityPopupTask",
            "onWebGotoEvent: ${event.url()}, ${event.source()}, ${event.path()}"
        )
        // Events for other URLs leave both flags untouched.
        if (!StringUtils2.isEqual(event.url(), url)) {
            // 非该url的监听
            return
        }
        haveRedirect = true

        // A null path or one naming none of the four main routes leaves redirectHome false.
        if (event.path()?.contains("//main/home") != true &&
            event.path()?.contains("//main/imlist") != true && event.path()
                ?.contains("//main/me") != true && event.path()
                ?.contains("//main/discover") != true
        ) {
            // 不是回首页路径
            return
        }
        redirectHome = true
    }

    /**
     * Cleans up after the base class: unbinds events, drops the resume observer and cancels any
     * pending delayed finish.
     */
    override fun onDone() {
        super.onDone()
        onEventUnBind()
        // remove监听
        (context as? FragmentActivity)?.lifecycle?.removeObserver(lifecycleEventObserver)
        // remove延时
        YYTaskExecutor.removeCallbacks(delayRunnable)
    }

}
