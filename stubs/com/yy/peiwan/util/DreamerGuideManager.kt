// Stands in for the base UI's first-time guide (com.yy.peiwan.util.DreamerGuideManager): showGuide
// shows the profile page's guide once per signed-in user (a toast here) and remembers that it did.
package com.yy.peiwan.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.yy.mobile.bizmodel.login.LoginManager

object DreamerGuideManager {
    private const val PREFS = "dreamer_guide"

    @JvmStatic
    fun hasShown(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("shown_${LoginManager.getUserId()}", false)

    @JvmStatic
    fun showGuide(activity: Activity) {
        if (hasShown(activity)) return
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("shown_${LoginManager.getUserId()}", true).apply()
        Toast.makeText(activity, "新手引导", Toast.LENGTH_SHORT).show()
    }
}
