/*
 * Registers one handler for authority "subscription" and path "listnew" that posts an event
 * instead of opening a screen itself. Unlike the other handlers, its run never reads param or an
 * activity and does not switch threads. Any UI work therefore happens in whichever subscriber
 * handles UserAreaApi, on whatever thread that EventBus delivers it.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.EventBus
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import userarea.UserAreaApi

class SubscriptionHalfPageApiList : IRestApiList {

    /**
     * Each call builds a new ArrayList holding a single fresh handler.
     */
    override fun getList(): MutableList<NavRestApi> {
        LogInjectManager.info("Inject_SubscriptionHalfPageApiList", arrayOf("getList"))
        return arrayListOf<NavRestApi>().apply {
            add(createToSubscriptionPageApi())
        }
    }

    private fun createToSubscriptionPageApi(): NavRestApi {
        LogInjectManager.info("Inject_SubscriptionHalfPageApiList", arrayOf("toSubscriptionPage"))
        return SubscriptionHalfPageNavApi()
    }

    /**
     * 显示半屏订阅页面
     * */
    class SubscriptionHalfPageNavApi : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_SubscriptionHalfPageApiList\$toSubscriptionPage\$1", arrayOf("getAuthority"))
            return "subscription"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_SubscriptionHalfPageApiList\$toSubscriptionPage\$1", arrayOf("getPath"))
            return "listnew"
        }

        override fun run() {
            LogInjectManager.info("Inject_SubscriptionHalfPageApiList\$toSubscriptionPage\$1", arrayOf("run"))
            Logger.info(TAG, "通知首页弹框")
            // A new UserAreaApi is posted on the default EventBus each time; subscribers to
            // that type react to it.
            EventBus.getDefault().post(UserAreaApi())
        }
    }

    companion object {
        /**
         * This TAG text is the same as the one in SubscriptionPageApiList, so log lines from both
         * classes share one tag.
         */
        private const val TAG = "SubscriptionPageApiList"
    }
}
