/*
 * Registers one navigation handler, with authority "guild" and path "guild/list", that opens the
 * guild list screen. When run, it takes the activity from its parameter, switches to the UI thread
 * and asks the WebViewNavigator service obtained from CoreManager to show the list for that
 * activity.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import android.app.Activity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager
import navigation.WebViewNavigator

class GuildListApiList : IRestApiList {

    companion object

    private fun createGuildListApi(): IRestApiEx {
        LogInjectManager.info("Inject_GuildListApiList", "toGuildList")
        return object : NavRestApi() {
            override fun getAuthority(): String {
                LogInjectManager.info("Inject_GuildListApiList\$toGuildList\$1", "getAuthority")
                return "guild"
            }

            override fun getPath(): String {
                LogInjectManager.info("Inject_GuildListApiList\$toGuildList\$1", "getPath")
                return "guild/list"
            }

            private fun openGuildList(activity: Activity) {
                LogInjectManager.info("Inject_GuildListApiList\$toGuildList\$1", "run\$lambda-0", activity)
                // Exceptions from either the service lookup or the navigation call are caught and
                // logged, so a failure opens nothing.
                try {
                    // When CoreManager returns null for the service, the safe call skips
                    // navigation and nothing is shown.
                    CoreManager.getService(WebViewNavigator::class.java)?.toGuildList(activity)
                } catch (e: Throwable) {
                    Logger.e("GuildListApiList", "toGuildList e=" + e)
                }
            }

            override fun run() {
                LogInjectManager.info("Inject_GuildListApiList\$toGuildList\$1", "run")
                val navParam = getParam()
                val activity = navParam.activity
                // The same activity is both where the work is posted and what the navigator opens
                // from.
                activity.runOnUiThread { openGuildList(activity) }
            }
        }
    }

    override fun getList(): List<IRestApiEx> {
        LogInjectManager.info("Inject_GuildListApiList", "getList")
        // Each call wraps a freshly built handler in a new single-element list.
        return arrayListOf<IRestApiEx>().apply {
            add(createGuildListApi())
        }
    }
}
