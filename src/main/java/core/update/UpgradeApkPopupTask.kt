/*
 * Flow task that shows the upgrade prompt. onReady proceeds at once, and onRun shows the dialog on
 * the given context or the main activity. The task finishes from the dialog's dismiss listener, so
 * the flow waits until the prompt closes.
 */
package core.update

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.peiwan.util.GlobleActivityManager

/**
 * 弹出 APK 升级提示的流程任务
 */
internal class UpgradeApkPopupTask(
    private val upgradeContext: Context?,
    private val content: String,
    private val isForce: Boolean,
    private val isAuto: Boolean
) :
    BaseFlowTask("UpgradeApkPopupTask") {

    override fun onReady(): Boolean {
        proceed()
        return true
    }

    override fun onRun() {
        val context = upgradeContext ?: GlobleActivityManager.getMainActivity()
        // Throws ClassCastException if the chosen context is not a FragmentActivity.
        val fm = (context as FragmentActivity).supportFragmentManager
        UpgradeApkPopupComponent.show(
            fm,
            content,
            isForce,
            isAuto
        ) {
            finish()
        }
    }
}
