/*
 * A flow task that shows a toast, then finishes itself on the main thread after a 1000 delay.
 */
package core.powercorps

import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.baseui.widget.toast.ToastUtil

/**
 * @Desc：toast message
 */
class ToastPopupTask(private val toast: String) : BaseFlowTask("ToastPopupTask") {

    override fun onReady(): Boolean {
        start()
        return true
    }

    override fun onRun() {
        ToastUtil.show(toast)
        // Finishing is deferred instead of immediate, so the task keeps running while the toast is
        // on screen.
        YYTaskExecutor.postToMainThreadDelayed({
            finish()
        }, 1000)
    }
}
