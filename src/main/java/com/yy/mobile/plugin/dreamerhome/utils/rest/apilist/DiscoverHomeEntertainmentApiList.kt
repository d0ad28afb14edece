/*
 * Registers one route, authority "discover" with path "show". Unlike the entertainment route, it
 * does not navigate itself. On the UI thread of the parameter context it posts a
 * HomeEntertainmentEvent on the default RxBus, so what happens next depends entirely on that
 * event's subscribers. getList returns a new single-item list on each call, and each route object
 * is new.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import event.HomeEntertainmentEvent
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.RxBus
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

class DiscoverHomeEntertainmentApiList : IRestApiList {
    companion object {
        private const val TAG = "DiscoverHomeEnterainmentApiList"
    }

    private fun createToHomeEntertainmentApi(): NavRestApi {
        LogInjectManager.info("Inject_DiscoverHomeEnterainmentApiList", arrayOf<Any?>("toHomeEntertainment"))
        return ToHomeEntertainmentRestApi()
    }

    /**
     * A new list and route object come back on every call; the list always has exactly one entry.
     */
    override fun getList(): MutableList<out IRestApiEx?> {
        LogInjectManager.info("Inject_DiscoverHomeEnterainmentApiList", arrayOf<Any?>("getList"))
        val list = ArrayList<NavRestApi>()
        list.add(createToHomeEntertainmentApi())

        return list
    }

    class ToHomeEntertainmentRestApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info(
                "Inject_DiscoverHomeEnterainmentApiList\$toHomeEntertainment\$1",
                arrayOf<Any?>("getAuthority")
            )
            // This is the same authority as DiscoverEntertainmentApiList, so only the path "show"
            // tells the two routes apart.
            return "discover"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_DiscoverHomeEnterainmentApiList\$toHomeEntertainment\$1", arrayOf<Any?>("getPath"))
            return "show"
        }

        /**
         * The context from getParam is used only to reach the UI thread; the event itself carries
         * no parameters.
         */
        override fun run() {
            LogInjectManager.info("Inject_DiscoverHomeEnterainmentApiList\$toHomeEntertainment\$1", arrayOf<Any?>("run"))
            val args = getParam()
            args.context.runOnUiThread {
                LogInjectManager.info(
                    "Inject_DiscoverHomeEnterainmentApiList\$toHomeEntertainment\$1",
                    arrayOf<Any?>("run\$lambda-0")
                )
                try {
                    // Each run posts a new event instance. The info log comes after post, so it
                    // appears only if posting did not throw.
                    RxBus.getDefault().post(HomeEntertainmentEvent())
                    Logger.i(TAG, "toHomeEntertainment")
                } catch (e: Throwable) {
                    Logger.e(TAG, "toHomeEntertainment e=$e")
                }
            }
        }
    }

}
