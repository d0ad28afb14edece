/*
 * Shows a full-screen teenager-mode notice as a dialog fragment and reports impressions and button
 * taps through StatisticCore. The static isShowing flag is set true once the view is built and
 * reset in onDestroy, so other code can check whether an instance is live. Dismissal normally
 * posts a TeenagerModeDialogDismissEvent on RxBus. The detail button clears notifyOnDestroy first,
 * so opening the web page dismisses the dialog without that event.
 */
package com.yy.mobile.plugin.dreamerhome.teenagermode

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import navigation.WebViewNavigator
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.DialogFragmentUtil
import com.garvato.core.CoreFactory
import constants.UrlConstants
import events.TeenagerModeDialogDismissEvent
import statistics.StatisticCore
import teenager.TeenagerModeCore

class TeenagerModeNotifyDialog : BasePopupComponent() {
    /**
     * When false, onDestroy skips posting the dismiss event; only the detail click sets it false.
     */
    private var notifyOnDestroy = true

    companion object {
        @JvmField
        var isShowing = false

        fun show(activity: Activity, fragmentManager: FragmentManager) {
            // Passes an empty Bundle, so the dialog takes no arguments; the tag string names it in
            // the fragment manager.
            DialogFragmentUtil.show(activity, fragmentManager, Bundle(), TeenagerModeNotifyDialog::class.java,
                "TeenagerModeNotifyDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TeenagerDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both an outside touch and the back key close the dialog, and either path still ends in
        // onDestroy and the dismiss event.
        dialog.setCanceledOnTouchOutside(true)
        isCancelable = true
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setDimAmount(0.4f)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        dialog.window?.setWindowAnimations(2131820786)
        Logger.info("TeenagerModeNotifyDialog", "onCreateDialog changeAnimation4")
        dialog.window?.setBackgroundDrawableResource(2131100383)
        dialog.window?.setGravity(Gravity.BOTTOM)

        //这就是让dialog填满父视图的代码
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT);
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_teenager_mode_notify_dialog, container, false)
    }

    override fun onDestroy() {
        // Reset before the notifyOnDestroy check, so the flag clears on every destroy, including
        // the detail path.
        isShowing = false
        if (notifyOnDestroy) {
            RxBus.getDefault().post(TeenagerModeDialogDismissEvent())
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on each resume, so every return to the foreground records the tip time again and sends
     * another impression event.
     */
    override fun onResume() {
        super.onResume()
        (CoreFactory.getCore(TeenagerModeCore::class.java)?.setShowTeenagerModeTipsTime())
        (CoreFactory.getCore(StatisticCore::class.java)?.
            sendEventStatistic("11802", "0001"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isShowing = true
        requireView().findViewById<TextView>(R.id.tv_confirm_button)?.setOnClickListener {
            // dismissAllowingStateLoss avoids an exception when the host has already saved its
            // state.
            dismissAllowingStateLoss()
            (CoreFactory.getCore(StatisticCore::class.java)?.
                sendEventStatistic("11802", "0002"))
        }
        requireView().findViewById<TextView>(R.id.tv_detail)?.setOnClickListener {
            (CoreFactory.getCore(StatisticCore::class.java)?.
                sendEventStatistic("11802", "0003"))
            // Must be set before dismissAllowingStateLoss, because the onDestroy that follows
            // reads it.
            notifyOnDestroy = false
            WebViewNavigator.open(activity, UrlConstants.TEENAGER_MODE_URL, " ", false, false, true)
            dismissAllowingStateLoss()
        }

        requireView().findViewById<View?>(R.id.tv_model)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
