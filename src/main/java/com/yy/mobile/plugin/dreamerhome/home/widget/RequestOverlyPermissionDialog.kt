/*
 * Shows a dialog fragment that asks the user to grant the overlay permission. onCreateDialog makes
 * it cancellable, dimmed, centered and 280dp wide. Each onResume checks the permission again,
 * through RomPermissionHelper on OPPO devices below API 23 and through an AndPermission overlay
 * request everywhere else. A grant found there dismisses the dialog. The cancel and ok buttons
 * notify the optional listener and then dismiss. When the queue core reports the Gaming state, the
 * message text is swapped for a game-specific one.
 */
package com.yy.mobile.plugin.dreamerhome.home.widget

import app.core.RomPermissionHelper

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.yanzhenjie.permission.AndPermission
import com.yy.core.cloudgamequeue.GameState
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.DimenUtils
import com.yy.pushsvc.util.RomUtils

import zennorio.ZennoRioQueueCoreKey

import service.ServiceLocator

class RequestOverlyPermissionDialog : BasePopupComponent() {

    companion object

    /**
     * This is optional; when it is null, both buttons only dismiss the dialog.
     */
    var listener: OverlayPermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131821344)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with setCancelable(true), a touch outside the dialog or the back key closes it.
        dialog.setCanceledOnTouchOutside(true)
        //判断点击dialog外部是否消失
        setCancelable(true)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setDimAmount(0.6f)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setWindowAnimations(2131820786)
        dialog.window?.setBackgroundDrawableResource(2131100383)
        dialog.window?.setGravity(Gravity.CENTER)
        // 280dp is converted to pixels using the activity's density, while the height wraps the
        // content.
        dialog.window?.setLayout(DimenUtils.dp2px(activity, 280f), WindowManager.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_request_overly_permission_dialog, container, false)
    }

    /**
     * The check runs on every resume, so when the user returns from the system settings with the
     * permission granted, the dialog closes by itself.
     */
    override fun onResume() {
        super.onResume()
        // SDK_INT below 23 means releases before Android 6.0, where the runtime overlay permission
        // API does not exist. So OPPO devices on those releases use the ROM-specific check.
        if (RomUtils.isOppo() && Build.VERSION.SDK_INT < 23) {
            if (!RomPermissionHelper.checkOverlayPermission(activity)) {
            } else {
                dismissAllowingStateLoss()
            }
        } else {
            // The rationale callback cancels the executor, so the request does not go past the
            // rationale step. Only a grant dismisses the dialog.
            AndPermission.with(activity)
                .overlay()
                .rationale { context, _, executor -> executor.cancel() }
                .onDenied {
                }
                .onGranted {
                    dismissAllowingStateLoss()
                }
                .start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button calls the listener before dismissing, so the callback runs while the
        // fragment is still attached.
        requireView().findViewById<TextView>(R.id.request_overly_btn_cancel)?.setOnClickListener {
            listener?.onCancel()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.request_overly_btn_ok)?.setOnClickListener {
            listener?.onOk()
            dismissAllowingStateLoss()
        }

        // 是否在游戏中
        val gameStatusBean =
            (ServiceLocator.get(ZennoRioQueueCoreKey::class.java) as ZennoRioQueueCoreKey).currentGameStatusBean
        // The text changes only for a non-null status whose state equals GameState.Gaming's value;
        // otherwise the layout's own message stays.
        if (gameStatusBean != null && gameStatusBean.state == GameState.Gaming.value()) {
            // 更改文案
            requireView().findViewById<TextView>(R.id.request_overly_message)
                .text = resources.getString(1074331666)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onCancel and onOk are called by the matching buttons, each right before the dialog dismisses
     * itself.
     */
    interface OverlayPermissionCallback {
        fun onCancel()
        fun onOk()
    }
}
