/*
 * Shows an upgrade prompt as a dialog fragment whose arguments carry the text, a force flag and an
 * auto flag. The confirm button posts an ApkUpgradeEvent through ServiceLocator and closes the
 * dialog. The companion tracks the latest instance. For a forced prompt it records the current
 * activity and polls every 3000 ms through YYTaskExecutor. When the foreground activity changes,
 * it dismisses the old dialog and shows a new forced one there, and it keeps rescheduling until
 * the tracked instance is destroyed.
 */
package core.update

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.yy.common.ui.widget.SafeDialogComponent
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.homeapi.ServiceLocator
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.util.GlobleActivityManager

class UpgradeApkPopupComponent : SafeDialogComponent() {
    /**
     * Invoked after the base dismiss handling and released in onDestroy.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Set from the arguments in createUpgradeView and read lazily by the back-key listener, so the
     * listener sees the loaded value even though it is installed first.
     */
    private var forceUpdate = false
    private var autoUpgrade = false

    private fun createUpgradeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.i("UpgradeApkPopupComponent", "onCreateUpgradeView")

        // Stays at this default when there are no arguments or no CONTENT key.
        var content = ""
        arguments?.let {
            forceUpdate = it.getBoolean(IS_FORCE)
            content = it.getString(CONTENT, content)
            autoUpgrade = it.getBoolean(IS_AUTO)
        }

        val view = inflater.inflate(R.layout.layout_upgrade_popup, container, false)
        val cancelView = view.findViewById<View>(R.id.home_apk_upgrade_cancel) as Button
        val confirmValue = view.findViewById<View>(R.id.home_apk_upgrade_confirm) as Button
        val contentValue = view.findViewById<View>(R.id.home_apk_upgrade_content) as TextView
        contentValue.text = content

        // A non-forced prompt can be closed with cancel, which posts no event. A forced one hides
        // cancel, so confirm is the only button that closes it.
        if (!forceUpdate) {
            cancelView.visibility = View.VISIBLE
            cancelView.setOnClickListener {
                dismiss()
            }
        } else {
            cancelView.visibility = View.GONE
        }
        // Dismissing after posting runs onDismiss, which in turn calls the stored listener.
        confirmValue.setOnClickListener {
            ServiceLocator.instance.post(ApkUpgradeEvent(forceUpdate, autoUpgrade))
            dismiss()
        }

        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        // Returning true consumes the key. So back is swallowed only for a forced prompt, and any
        // other prompt can still be cancelled with back.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && forceUpdate
        }

        return createUpgradeView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i("UpgradeApkPopupComponent", "onDestroy")
        // A dialog replaced by checkIsNewActivity is no longer the instance, so destroying it does
        // not stop polling for its replacement.
        if (instance === this) {
            YYTaskExecutor.cancelTask(checkRunnable)
            hostActivity = null
            instance = null
        }
        dismissListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    companion object {
        private const val IS_FORCE = "IS_FORCE"
        private const val CONTENT = "CONTENT"
        private const val IS_AUTO = "IS_AUTO"

        /**
         * Static state shared by show and the polling runnable, so a forced prompt can be rebuilt
         * after its fragment is gone.
         */
        private var hostActivity: Activity? = null
        private var autoShow: Boolean = false
        private var content: String = ""

        private var instance: UpgradeApkPopupComponent? = null

        fun show(
            manager: FragmentManager,
            content: String,
            force: Boolean,
            auto: Boolean,
            onDismissListener: DialogInterface.OnDismissListener
        ) {
            Logger.i("UpgradeApkPopupComponent", "show")
            // Replaces the tracked instance without dismissing one that is already showing.
            instance = UpgradeApkPopupComponent()
            instance?.let { comp ->
                comp.arguments = Bundle().apply {
                    putString(CONTENT, content)
                    putBoolean(IS_FORCE, force)
                    putBoolean(IS_AUTO, auto)
                }
                comp.setDismissListener(onDismissListener)
                comp.show(manager, "UpgradeApkPopupComponent")
            }
            // 强制更新时，持续检测前台 Activity 是否切换，切换后重新弹出
            if (force) {
                // The first checkIsNewActivity call sees the same activity that was just stored,
                // so it only schedules the next check 3000 ms later.
                this.content = content
                autoShow = auto
                hostActivity = GlobleActivityManager.getCurrentActivity()
                checkIsNewActivity()
            }
        }

        /**
         * Example: shown on A, user opens B; within about 3 s B differs from A, so the dialog on A
         * is dismissed and a new one appears on B. If B is not a FragmentActivity, hostActivity
         * still becomes B and no dialog is shown until the activity changes again.
         */
        private fun checkIsNewActivity() {
            Logger.d("UpgradeApkPopupComponent", "checkIsNewActivity")
            if (hostActivity != GlobleActivityManager.getCurrentActivity()) {
                hostActivity = GlobleActivityManager.getCurrentActivity()
                (hostActivity as? FragmentActivity)?.supportFragmentManager?.let { manager ->
                    Logger.i("UpgradeApkPopupComponent", "show by check")
                    instance?.dismiss()
                    UpgradeApkPopupComponent().also {
                        instance = it
                        hostActivity = GlobleActivityManager.getCurrentActivity()

                        Bundle().run {
                            putString(CONTENT, content)
                            // Only forced prompts start polling, so the rebuilt dialog is always
                            // forced.
                            putBoolean(IS_FORCE, true)
                            putBoolean(IS_AUTO, autoShow)
                            it.arguments = this
                        }

                        it.show(manager, "UpgradeApkPopupComponent")
                    }
                }
                // Cancelling before scheduling keeps at most one pending check.
                YYTaskExecutor.cancelTask(checkRunnable)
                YYTaskExecutor.executeDelayed(checkRunnable, 3000)
            } else {
                YYTaskExecutor.cancelTask(checkRunnable)
                YYTaskExecutor.executeDelayed(checkRunnable, 3000)
            }
        }

        private val checkRunnable = Runnable {
            checkIsNewActivity()
        }
    }
}
