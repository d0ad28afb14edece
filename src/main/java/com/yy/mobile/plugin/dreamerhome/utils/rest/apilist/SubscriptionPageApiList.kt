package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import android.app.Activity
import android.os.Bundle
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.NumberParser
import com.garvato.core.CoreManager
import navigation.WebViewNavigator

/**
 * 打开我的订阅页面
 * */
class SubscriptionPageApiList : IRestApiList {

    override fun getList(): MutableList<NavRestApi> {
        LogInjectManager.info("Inject_SubscriptionPageApiList", arrayOf("getList"))
        return arrayListOf<NavRestApi>().apply {
            add(createSubscriptionPageApi())
        }
    }

    private fun createSubscriptionPageApi(): NavRestApi {
        LogInjectManager.info("Inject_SubscriptionPageApiList", arrayOf("toSubscriptionPage"))
        return SubscriptionPageNavApi()
    }

    class SubscriptionPageNavApi : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_SubscriptionPageApiList\$toSubscriptionPage\$1", arrayOf("getAuthority"))
            return "subscription"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_SubscriptionPageApiList\$toSubscriptionPage\$1", arrayOf("getPath"))
            return "list/*"
        }

        override fun run() {
            LogInjectManager.info("Inject_SubscriptionPageApiList\$toSubscriptionPage\$1", arrayOf("run"))
            // navParam is kept in a local so that the lambda below captures it and passes it to
            // the opener, rather than reading param again.
            val navParam = param as INavParam
            navParam.activity.run {
                Logger.infoFormat(TAG, "toSubscriptionPage run %s", navParam.uri.toString())
                runOnUiThread { openMySubscriptionActivity(navParam, this) }
            }
        }

        private fun openMySubscriptionActivity(navParam: INavParam, activity: Activity) {
            LogInjectManager.info("Inject_SubscriptionPageApiList\$toSubscriptionPage\$1", arrayOf("run\$lambda-1", navParam, activity))
            try {
                // For the path list/1, pathSegments is [list, 1], so index 1 holds the tab text. A
                // path of just list has no second segment, and the resulting exception is caught
                // below.
                var pageIndex = NumberParser.parseInt(navParam.uri.pathSegments[1])
                (CoreManager.getCore(WebViewNavigator::class.java))?.apply {
                    val bundle = Bundle()
                    // Only 0 and 1 are accepted: list/1 keeps pos 1, while list/5 or list/-1 is
                    // logged and reset to 0. This check runs only when a WebViewNavigator core was
                    // found.
                    if (pageIndex != 0 && pageIndex != 1) {
                        Logger.warn(TAG, "toSubscriptionPage tabId illegal$pageIndex, set to default 0")
                        pageIndex = 0
                    }

                    bundle.putInt("pos", pageIndex)
                    toMySubscriptionActivity(activity, bundle)
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "toSubscriptionPage e=$e")
            }
        }
    }

    companion object {
        private const val TAG = "SubscriptionPageApiList"
    }
}
