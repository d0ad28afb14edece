/*
 * Opens settings through NavigationUtils.toSetting, which takes a FragmentActivity. Any other
 * context, a plain Activity included, is only logged, and nothing opens.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.util.log.Logger

/**
 * Me tab -> settings page (route /home/setting).
 */
class SettingsAction : BaseAction() {
    override fun performAction(context: Context) {
        if (context is FragmentActivity) {
            NavigationUtils.toSetting(context)
        } else {
            Logger.e("SettingsAction", "context must be FragmentActivity")
        }
    }
}
