/*
 * Maps the authority discover with path show to the same action that EntertainmentApiList performs
 * for path entertainment, so both uris lead to the same screen. run switches to the UI thread of
 * the activity from getParam(). It then calls toEntertainmentActivity on the WebViewNavigator
 * found through ServiceLocator, and does nothing if no such service is registered. The uri itself
 * is never read.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import service.ServiceLocator
import navigation.WebViewNavigator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

class HomeEntertainmentApiList : IRestApiList {

    override fun getList(): List<NavRestApi> {
        LogInjectManager.info("Inject_DiscoverEnterainmentApiList2", "getList")
        val list = ArrayList<NavRestApi>()
        list.add(createToHomeEntertainment())
        return list
    }

    private fun createToHomeEntertainment(): NavRestApi {
        LogInjectManager.info("Inject_DiscoverEnterainmentApiList2", "toHomeEntertainment")
        return ToHomeEntertainmentApi()
    }

    class ToHomeEntertainmentApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_DiscoverEnterainmentApiList2\$toHomeEntertainment\$1", "getAuthority")
            return "discover"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_DiscoverEnterainmentApiList2\$toHomeEntertainment\$1", "getPath")
            return "show"
        }

        override fun run() {
            LogInjectManager.info("Inject_DiscoverEnterainmentApiList2\$toHomeEntertainment\$1", "run")
            val param = getParam()
            val activity = param.activity
            activity.runOnUiThread {
                LogInjectManager.info("Inject_DiscoverEnterainmentApiList2\$toHomeEntertainment\$1", "run\$lambda-0", activity)
                try {
                    // The tag and message are the same literals that EntertainmentApiList logs, so
                    // the info line does not show which of the two paths was taken; only the error
                    // line below uses this class's TAG.
                    Logger.info("DiscoverEntertainmentApiList", "toDiscoverEntertainmentApiList")
                    ServiceLocator.getService(WebViewNavigator::class.java)?.toEntertainmentActivity(activity)
                } catch (e: Throwable) {
                    // Throwables from the lookup or the navigation are logged here and not passed
                    // on to the caller.
                    Logger.error(TAG, "toHomeEntertainment e=$e")
                }
            }
        }
    }

    companion object {
        /**
         * Used only by the error log; the info log above uses its own literal tag.
         */
        private const val TAG = "DiscoverEnterainmentApiList2"
    }
}
