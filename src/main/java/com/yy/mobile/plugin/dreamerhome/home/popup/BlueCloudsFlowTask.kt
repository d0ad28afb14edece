/*
 * Decides whether the popup configured in contentJson should be shown. If so, it shows
 * BlueCloudsDialog and keeps this flow step open until the dialog is dismissed. onReady starts a
 * LowActivityJudgeTask and a timer five seconds longer than the judgment delay; the judgment
 * callback stops the timer and stores its verdict in shouldShow, which onRun reads. A companion
 * flag shared by all instances skips the judgment once staticCallback has fired. onDone cancels
 * the judgment, which also resets shouldShow to false.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup

import android.app.Application
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.home.bean.HomePopupBean
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.DialogLauncher
import org.json.JSONObject

/**
 * 蓝云弹窗展示流程
 */
class BlueCloudsFlowTask(
    private val popupBean: HomePopupBean,
    private val contentJson: JSONObject ///< 蓝云配置数据
) : BaseFlowTask("BlueCloudsFlowTask") {

    companion object {

        /**
         * Used as an activity lifecycle callback; when invoked, it sets breakLimit and removes
         * itself from the application.
         */
        private val staticCallback = LiveRoomWatcher {
            LogInjectManager.info("Inject_BlueCloudsFlowTask\$Companion\$mStaticCallback\$1", arrayOf("invoke"))
            breakLimit = true
            unregister()
        }

        /**
         * 为 true 时跳过低活判断，不展示弹窗
         */
        private var breakLimit = false

        private fun unregister() {
            LogInjectManager.info("Inject_BlueCloudsFlowTask\$Companion", arrayOf("unregister"))
            BasicConfig.getInstance().appContext.apply {
                if (this is Application) unregisterActivityLifecycleCallbacks(staticCallback)
            }
        }

    }

    /**
     * Stays null when onReady returns early because breakLimit is set.
     */
    private var judgeTask: LowActivityJudgeTask? = null
    private var shouldShow: Boolean = false

    override fun onDone() {
        LogInjectManager.info("Inject_BlueCloudsFlowTask", arrayOf("onDone"))
        Logger.d("BlueCloudsFlowTask", "onRun $shouldShow")
        super.onDone()
        judgeTask?.cancel()
    }

    override fun onReady(): Boolean {
        LogInjectManager.info("Inject_BlueCloudsFlowTask", arrayOf("onReady"))
        Logger.d("BlueCloudsFlowTask", "onReady")
        // Returning true with shouldShow false makes onRun finish at once without showing
        // anything.
        if (breakLimit) {
            Logger.d("BlueCloudsFlowTask", "isBreakLimit")
            stopTimer()
            shouldShow = false
            unregister()
            return true
        }
        val delaySeconds = contentJson.optInt("delaySeconds", 30)
        // 可以提前结束
        startTimer((delaySeconds + 5) * 1000L)

        judgeTask = LowActivityJudgeTask(delaySeconds) {
            LogInjectManager.info("Inject_BlueCloudsFlowTask\$onReady\$1", arrayOf("invoke", it))
            stopTimer()
            shouldShow = it
        }
        judgeTask?.startListener()
        return true
    }

    override fun onRun() {
        LogInjectManager.info("Inject_BlueCloudsFlowTask", arrayOf("onRun"))
        Logger.d("BlueCloudsFlowTask", "onRun $shouldShow")
        // Every branch calls finish, either right away or, when the dialog is shown, from the
        // dialog's dismiss listener.
        if (shouldShow) {
            val activity = context as? FragmentActivity
            if (activity != null) {
                val bundle = bundleOf(
                    "url" to contentJson.optString("url", ""),
                    "link" to contentJson.optString("link", ""),
                    "appId" to contentJson.optString("appId", ""),
                    "userType" to contentJson.optInt("userType", 0),
                    "report_type" to popupBean.type,
                    "report_content" to popupBean.content // 上报需要
                )
                val dialogTarget = DialogLauncher.show(
                    activity, activity.supportFragmentManager, bundle,
                    BlueCloudsDialog::class.java, "BlueCloudsFlowTask"
                )
                // Only a BlueCloudsDialog result can take the dismiss listener, so any other
                // result finishes the step at once instead of leaving it waiting.
                if (dialogTarget is BlueCloudsDialog) {
                    dialogTarget.setDismissListener {
                        LogInjectManager.info("Inject_BlueCloudsFlowTask", arrayOf("onRun\$lambda-2\$lambda-0", this, it))
                        finish()
                    }
                } else {
                    Logger.w("BlueCloudsFlowTask", "I can't find BlueCloudsDialog")
                    finish()
                }
            } else {
                Logger.w("BlueCloudsFlowTask", "Where is host FragmentActivity")
                finish()
            }
        } else {
            finish()
        }
    }
}
