/*
 * A dialog fragment that asks the user to upgrade the APK manually. show() stores the message in
 * the fragment arguments under "CONTENT" and shows the dialog under TAG. onCreateView makes the
 * window transparent and untitled and blocks outside taps, then builds the content view. Confirm
 * posts ApkUpgradeEvent(false, false) on the plugin event bus, records a statistic and dismisses.
 * Both cancel buttons only dismiss.
 */
package core.update

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.yy.common.ui.widget.SafeDialogComponent
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.homeapi.PluginEventBus
import com.yy.mobile.util.log.Logger

import service.ServiceLocator
import statistic.StatisticApi

/**
 * @Desc：apk manual upgrade
 */
class ManualUpgradeApkPopupComponent : SafeDialogComponent() {

    companion object {
        private const val TAG = "ManualUpgradeApkPopupComponent"

        fun show(content: String, manager: FragmentManager) {
            Logger.debug(TAG, "show")
            ManualUpgradeApkPopupComponent().apply {
                // The text goes in arguments rather than a field, so Android restores it when the
                // fragment is recreated.
                arguments = Bundle().apply {
                    putString("CONTENT", content)
                }
            }.also {
                it.show(manager, TAG)
            }
        }
    }

    private fun onCreateUpgradeView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.debug(TAG, "onCreateUpgradeView")
        // A missing or null CONTENT entry shows an empty message.
        val content = this.arguments?.getString("CONTENT", "") ?: ""
        val view = inflater.inflate(R.layout.layout_manual_upgrade_popup, container, false)
        val upgrade_confirm = view.findViewById<Button>(R.id.home_apk_manual_upgrade_confirm)
        // Both cancel IDs are looked up and given the same dismiss action.
        val upgrade_cancal = view.findViewById<Button>(R.id.home_apk_manual_upgrade_cancal)
        val upgrade_cancel = view.findViewById<Button>(R.id.home_apk_manual_upgrade_cancel)
        val upgrade_content = view.findViewById<TextView>(R.id.home_apk_manual_upgrade_content)
        upgrade_content.text = content
        // home_apk_manual_upgrade_cancel is forced visible, whatever the layout sets.
        upgrade_cancel.visibility = View.VISIBLE
        upgrade_cancel.setOnClickListener {
            dismiss()
        }
        upgrade_cancal.setOnClickListener {
            dismiss()
        }
        upgrade_confirm.setOnClickListener {
            // The upgrade event is posted before the statistic and the dismiss.
            PluginEventBus.getInstance().post(ApkUpgradeEvent(false, false))
            ServiceLocator.getService(StatisticApi::class.java)?.sendEventStatistic("11303", "0003")
            dismiss()
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Android requires window features to be requested before the dialog's content is set, so
        // this step comes before the view is inflated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Outside taps cannot close the dialog, so the buttons are the way out.
        dialog?.setCanceledOnTouchOutside(false)
        return onCreateUpgradeView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
