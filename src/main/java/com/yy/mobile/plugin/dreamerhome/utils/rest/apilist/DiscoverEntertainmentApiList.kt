/*
 * Registers a single navigation route, authority "discover" with path "entertainment", that opens
 * the entertainment screen. getList builds a new list holding one new ToEntertainmentRestApi on
 * each call. When the route runs, it reads its parameters through getParam and moves to the UI
 * thread of the context they carry. There it asks the ChannelNavigatorApi service to start the
 * entertainment activity, and any failure is logged.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import navigation.ChannelNavigatorApi
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

class DiscoverEntertainmentApiList : IRestApiList {

    companion object {
        private const val TAG = "DiscoverEntertainmentApiList"
    }

    /**
     * Each call builds a new route object, so two getList results never share a route instance.
     */
    private fun createToEntertainmentApi(): NavRestApi {
        LogInjectManager.info("Inject_DiscoverEntertainmentApiList", arrayOf<Any?>("toEntertainment"))
        return ToEntertainmentRestApi()
    }

    /**
     * The mutable list is new on each call and holds exactly one route.
     */
    override fun getList(): MutableList<out IRestApiEx?> {
        LogInjectManager.info("Inject_DiscoverEntertainmentApiList", arrayOf<Any?>("getList"))
        val list = ArrayList<NavRestApi>()
        list.add(createToEntertainmentApi())
        return list
    }

    /*  关于娱乐的入口
     */
    class ToEntertainmentRestApi : NavRestApi() {

        /**
         * runOnUiThread on the parameter context makes the activity start happen on the main
         * thread, whichever thread run is called on.
         */
        override fun run() {
            LogInjectManager.info("Inject_DiscoverEntertainmentApiList\$toEntertainment\$1", arrayOf<Any?>("run"))
            val args = getParam()
            args.context.runOnUiThread {
                LogInjectManager.info(
                    "Inject_DiscoverEntertainmentApiList\$toEntertainment\$1",
                    arrayOf<Any?>("run\$lambda-0", args.context)
                )
                try {
                    Logger.i(TAG, "toDiscoverEntertainmentApiList")
                    // If no ChannelNavigatorApi is registered, get returns null and the safe call
                    // skips navigation; only the info log above is written.
                    ServiceLocator.get(ChannelNavigatorApi::class.java)?.apply {
                        toEntertainmentActivity(args.context)
                    }
                } catch (e: Throwable) {
                    Logger.e(TAG, "toDiscoverEntertainmentApiList e=$e")
                }
            }
        }

        /**
         * getAuthority and getPath together give the route key "discover"/"entertainment".
         */
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_DiscoverEntertainmentApiList\$toEntertainment\$1", arrayOf<Any?>("getAuthority"))
            return "discover"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_DiscoverEntertainmentApiList\$toEntertainment\$1", arrayOf<Any?>("getPath"))
            return "entertainment"
        }
    }
}
