/*
 * Waits for a delay, shifted by the server clock offset, and reports through onAchieve whether the
 * wait completed. While waiting, mWatcher is registered as an activity lifecycle callback on the
 * application. If the watcher fires first, cancel reports false; otherwise mTimeoutTask reports
 * true. Both paths unregister the watcher.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup

import android.app.Application
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import core.auth.ServerTime
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 低活判断
 *
 * @param delaySeconds 延迟时长
 */
internal class LowActivityJudgeTask(
    private val delaySeconds: Int,
    private val onAchieve: (low: Boolean) -> Unit
) {

    /**
     * This can run after the timeout has already reported true, in which case onAchieve is called
     * a second time, with false.
     */
    fun cancel() {
        LogInjectManager.info("Inject_LowActivityJudgeTask", arrayOf("cancel"))
        Logger.d("BlueCloudsFlowTask", "cancel")
        stopListener()
        YYTaskExecutor.removeTask(mTimeoutTask)
        onAchieve(false)
    }

    /**
     * 只能开始一次，多次调用不做处理
     */
    fun startListener() {
        LogInjectManager.info("Inject_LowActivityJudgeTask", arrayOf("startListener"))
        if (mStarted.compareAndSet(false, true)) {
            val threshold = getThreshold()
            Logger.i("BlueCloudsFlowTask", "startListener threshold:$threshold")
            BasicConfig.getInstance().appContext.apply {
                if (this is Application) registerActivityLifecycleCallbacks(mWatcher)
            }
            // When the threshold is not positive, onAchieve(true) runs synchronously inside this
            // call.
            if (threshold > 0) {
                YYTaskExecutor.postDelayed(mTimeoutTask, threshold)
            } else {
                mTimeoutTask.run()
            }
        } else {
            Logger.i("BlueCloudsFlowTask", "startListener already")
        }
    }

    private val mWatcher = LiveRoomWatcher {
        LogInjectManager.info("Inject_LowActivityJudgeTask\$mWatcher\$1", arrayOf("invoke"))
        cancel()
    }

    /**
     * Adds the server-minus-local clock offset to the delay. Example: delaySeconds 30 with the
     * server 2000 ms behind the device gives 28000 ms.
     */
    private fun getThreshold(): Long {
        LogInjectManager.info("Inject_LowActivityJudgeTask", arrayOf("getThreshold"))
        return delaySeconds * 1000L - System.currentTimeMillis() + ServerTime.instance.serverTime()
    }

    private fun stopListener() {
        LogInjectManager.info("Inject_LowActivityJudgeTask", arrayOf("stopListener"))
        BasicConfig.getInstance().appContext.apply {
            if (this is Application) unregisterActivityLifecycleCallbacks(mWatcher)
        }
    }

    private val mTimeoutTask = Runnable {
        LogInjectManager.info("Inject_LowActivityJudgeTask", arrayOf("mTimeoutTask\$lambda-0", this))
        stopListener()
        onAchieve(true)
    }

    /**
     * Guards startListener so that registration and posting happen at most once per instance.
     */
    private val mStarted = AtomicBoolean(false)

}
