/*
 * Registers a handler under authority "main" and path "search" that opens the search screen
 * through the WebViewNavigator service. run looks up prefilled text under the key
 * "SearchBarContent" in the parameter's extra map. It passes that value, which may be null, to
 * openSearch on the UI thread, which picks the navigator overload with or without initial text.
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

class SearchApiList : IRestApiList {

    companion object

    fun createSearchApi(): NavRestApi {
        LogInjectManager.info("Inject_SearchApiList", "goSearchApi")
        return object : NavRestApi() {
            override fun getAuthority(): String {
                LogInjectManager.info("Inject_SearchApiList\$goSearchApi\$1", "getAuthority")
                return "main"
            }

            override fun getPath(): String {
                LogInjectManager.info("Inject_SearchApiList\$goSearchApi\$1", "getPath")
                return "search"
            }

            private fun openSearch(obj: Any?, activity: Activity) {
                LogInjectManager.info("Inject_SearchApiList\$goSearchApi\$1", "run\$lambda-0", obj, activity)
                try {
                    Logger.d("SearchApiList", "runOnUiThread")
                    // Any non-null value takes this branch; one that is not a String, such as the
                    // Integer 5, fails the as? cast and is sent as "". Only an absent value uses
                    // the overload without text.
                    if (obj != null) {
                        val searchString = obj as? String
                        CoreManager.getService(WebViewNavigator::class.java)?.toSearchActivity(activity, searchString ?: "")
                    } else {
                        CoreManager.getService(WebViewNavigator::class.java)?.toSearchActivity(activity)
                    }
                } catch (e: Throwable) {
                    Logger.e("SearchApiList", "goSearchApi error=" + e.message)
                }
            }

            override fun run() {
                LogInjectManager.info("Inject_SearchApiList\$goSearchApi\$1", "run")
                val navParam = getParam()
                // optional prefilled search text passed through the extra map
                val objMap = navParam.extra as? HashMap<Any, Any>?
                val obj = objMap?.get("SearchBarContent")
                val activity = navParam.activity
                // obj and activity are read before posting, and the navigator calls then run on
                // the UI thread.
                activity.runOnUiThread { openSearch(obj, activity) }
            }
        }
    }

    override fun getList(): List<IRestApiEx> {
        LogInjectManager.info("Inject_SearchApiList", "getList")
        return arrayListOf<IRestApiEx>().apply {
            // Each call returns a new list that holds one freshly built handler.
            add(createSearchApi())
        }
    }

}
