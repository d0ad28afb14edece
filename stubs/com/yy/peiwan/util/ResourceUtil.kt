// Stands in for the base SDK's small object cache (com.yy.peiwan.util.ResourceUtil): a list of plain
// beans kept as JSON under a key in the app's shared preferences.
package com.yy.peiwan.util

import android.content.Context
import com.google.gson.Gson
import com.yy.mobile.config.BasicConfig

object ResourceUtil {
    private const val PREFS = "resource_util_objects"

    @JvmStatic
    fun putSimpleObjectList(key: String, list: List<*>) {
        BasicConfig.getInstance().appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(key, Gson().toJson(list)).apply()
    }
}
