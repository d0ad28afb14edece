/*
 * Registers a handler under authority "implicitintent" that starts an activity named by the URI.
 * On the UI thread, the first path segment is taken as a fully qualified class name and loaded
 * through the calling activity's class loader. The class is then wrapped in an Intent and started
 * with NavigationUtils.slideStartActivity.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

class IntentApiList : IRestApiList {

    companion object

    fun createIntentApi(): NavRestApi {
        LogInjectManager.info("Inject_IntentApiList", "goIntentApi")
        return object : NavRestApi() {
            override fun getAuthority(): String {
                LogInjectManager.info("Inject_IntentApiList\$goIntentApi\$1", "getAuthority")
                return "implicitintent"
            }

            override fun getPath(): String {
                LogInjectManager.info("Inject_IntentApiList\$goIntentApi\$1", "getPath")
                return "/*"
            }

            private fun startImplicitIntent(uri: Uri, activity: Activity) {
                LogInjectManager.info("Inject_IntentApiList\$goIntentApi\$1", "run\$lambda-0", uri, activity)
                try {
                    val pathSegments = uri.pathSegments
                    // A path of /a.b.TargetActivity gives "a.b.TargetActivity" here; an empty path
                    // makes this index throw, and the catch below turns that into a log line.
                    val activityClassName = pathSegments[0]
                    Logger.i("IntentApiList", "goIntentApi: $activityClassName")
                    // An unknown name makes loadClass throw ClassNotFoundException, which also
                    // ends in the catch, so no activity starts.
                    val targetActivity = activity.classLoader.loadClass(activityClassName)

                    // The loaded class is passed directly, so the Intent targets exactly that
                    // component.
                    val intent = Intent(activity, targetActivity)
                    val extras = Bundle()

                    intent.putExtras(extras)
                    NavigationUtils.slideStartActivity(activity, intent)
                } catch (e: Throwable) {
                    // Only the exception message is logged, so the stack trace is not recorded.
                    Logger.e("IntentApiList", "goIntentApi error=" + e.message)
                }
            }

            override fun run() {
                LogInjectManager.info("Inject_IntentApiList\$goIntentApi\$1", "run")
                val navParam = getParam()
                val activity = navParam.activity
                val uri = navParam.uri
                // uri and activity are read on the calling thread before posting, so the UI-thread
                // lambda works with the values that were present when run was called.
                activity.runOnUiThread { startImplicitIntent(uri, activity) }
            }
        }
    }

    override fun getList(): List<IRestApiEx> {
        LogInjectManager.info("Inject_IntentApiList", "getList")
        return arrayListOf<IRestApiEx>().apply {
            // Each call builds a new handler and returns it as the only element of a fresh list.
            add(createIntentApi())
        }
    }
    
}
