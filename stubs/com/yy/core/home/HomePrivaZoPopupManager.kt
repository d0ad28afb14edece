// Stand-in for the home SDK's room-guide bubble manager (com.yy.core.home.HomePrivaZoPopupManager): the guide
// (tryToShowDialog) is shown at most once a day (the day kept in the app's preferences); hideDialog closes the one showing.
package com.yy.core.home

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import android.content.Context
import com.yy.mobile.config.BasicConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomePrivaZoPopupManager {
    private var dialog: Dialog? = null

    fun show(dialog: Dialog) {
        hideDialog()
        this.dialog = dialog
        dialog.show()
        markShowedToday()
    }

    /** Shows the room guide over activity unless it was shown today or the activity is gone. */
    fun tryToShowDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing || isTodayShowed()) return
        show(Dialog(activity).apply {
            setContentView(TextView(activity).apply { text = "进房间一起玩吧" })
        })
    }

    fun hideDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    companion object {
        private const val PREFS = "home_priva_zo"
        private const val KEY_DAY = "shown_day"

        private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

        private fun prefs() = BasicConfig.getInstance().appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        @JvmStatic
        fun isTodayShowed(): Boolean = prefs().getString(KEY_DAY, null) == today()

        @JvmStatic
        fun markShowedToday() {
            prefs().edit().putString(KEY_DAY, today()).apply()
        }
    }
}
