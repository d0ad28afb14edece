/*
 * Shows a fixed-size centred dialog for a pushed room with its title, cover and play icon, after
 * first checking that the host activity can still show a window. Tapping the close icon only
 * dismisses the dialog, while the recommend button dismisses it and then calls the caller's
 * onConfirm. The play icon loads on its own through a listener and refreshes its view after the
 * load succeeds, so it can appear after the dialog is already on screen. Any exception while
 * building or showing the dialog is logged and the call returns with nothing shown.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.roomcheck

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.yy.common.Image.ImageManager
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.util.ViewHelper

/**
 * 推送停播弹窗。
 */
object PushStoppedDialog {

    fun show(
        activity: Activity,
        result: PushRoomStatusResult,
        onConfirm: () -> Unit
    ) {
        // Showing a dialog on a finishing or destroyed activity would fail, so the method logs a
        // warning and shows nothing in that case.
        if (!isActivityValid(activity)) {
            Logger.warn("PushStoppedDialog", "Activity 不可用，跳过弹窗展示")
            return
        }

        try {
            val dialog = Dialog(activity, R.style.DialogTransparentTheme)
            val view = View.inflate(activity, R.layout.dialog_push_stopped, null)
            dialog.setContentView(view)
            dialog.window?.let { window ->
                window.setBackgroundDrawableResource(2131100383)
                window.decorView.setPadding(0, 0, 0, 0)
                val lp = window.attributes
                // The sizes are given in dp and turned into pixels, so the dialog keeps its 260 by
                // 351 dp shape on any screen density.
                lp.width = KtExtentionsUtil.dpToPx(260).toInt()
                lp.height = KtExtentionsUtil.dpToPx(351).toInt()
                lp.gravity = Gravity.CENTER
                lp.dimAmount = 0.6f
                window.attributes = lp
            }
            dialog.setCancelable(true)
            // The back key can close the dialog, but a tap outside it cannot.
            dialog.setCanceledOnTouchOutside(false)

            view.findViewById<TextView>(R.id.tv_room_title).apply {
                // The title is set only when the room has a non-empty one; otherwise the text from
                // the layout stays.
                if (!result.room?.title.isNullOrEmpty()) {
                    text = result.room?.title
                }
            }

            view.findViewById<ImageView>(R.id.iv_cover).apply {
                if (!result.room?.cover.isNullOrEmpty()) {
                    // The cover view is made visible only when a cover URL exists, so a room with
                    // no cover never shows an empty image.
                    visibility = View.VISIBLE
                    ImageManager.getInstance().loadImage(result.room?.cover, this, -1)
                }
            }

            view.findViewById<ImageView>(R.id.iv_play_icon).apply {
                if (!result.room?.icon.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    loadPlayIcon(result.room?.icon ?: "", this)
                }
            }

            view.findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener {
                    dialog.dismiss()
                }
            view.findViewById<Button>(R.id.btn_go_recommend)
                .setOnClickListener {
                    // The dialog is dismissed before the callback runs, so it is already gone when
                    // onConfirm does its work.
                    dialog.dismiss()
                    onConfirm()
                }

            dialog.show()
        } catch (e: Exception) {
            // The error is only logged and not rethrown, so the caller cannot tell that no dialog
            // appeared.
            Logger.error("PushStoppedDialog", "弹窗展示异常: ${e.message}")
        }
    }

    /**
     * 加载玩法图标，成功后通过 view.post 刷新图标视图。
     */
    private fun loadPlayIcon(icon: String, view: ImageView) {
        ImageManager.getInstance().loadImageWithListener(
            icon,
            view,
            R.drawable.scene_push_bubble_bg,
            R.drawable.scene_push_bubble_bg,
            true,
            null, false, null,
            { resource ->
                Logger.info("PushStoppedDialog", "玩法图标加载成功: resource=${resource.javaClass.simpleName}")
                // The refresh is posted to the view's own queue, so it runs on the UI thread
                // whatever thread the load listener reports on.
                view.post {
                    ViewHelper.refreshView(view)
                }
            },
            { e ->
                Logger.error("PushStoppedDialog", "玩法图标加载失败: ${e.message}")
            }
        )
    }

    private fun isActivityValid(activity: Activity?): Boolean {
        if (activity == null) return false
        if (activity.isFinishing) return false
        // Activity.isDestroyed exists only from API 17, so older devices rely on the isFinishing
        // check alone.
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed) return false
        return true
    }
}
