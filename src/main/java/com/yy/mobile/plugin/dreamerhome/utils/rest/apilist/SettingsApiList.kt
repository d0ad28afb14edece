/*
 * Registers one navigation handler, authority "setting" with path "kefu", which calls
 * toCustomServiceAndFeedBack on the WebViewNavigator darts service. getList wraps a freshly
 * created handler in a read-only list. The handler's run moves to the activity's UI thread, then
 * resolves the navigator and calls it, catching any Throwable.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import navigation.WebViewNavigator

class SettingsApiList : IRestApiList {

    private fun createGotoCustomerServiceApi(): NavRestApi {
        LogInjectManager.info("Inject_SettingsApiList", arrayOf("gotoCustomerService"))
        return GotoCustomerServiceApi()
    }

    /**
    * 返回api列表
    * */
    override fun getList(): List<NavRestApi> {
        LogInjectManager.info("Inject_SettingsApiList", arrayOf("getList"))
        // listOf gives a read-only list of one item, while the other lists in this package return
        // ArrayLists.
        return listOf(
            createGotoCustomerServiceApi()
        )
    }

    /**
     * 跳转客服界面
     * */
    class GotoCustomerServiceApi : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_SettingsApiList\$gotoCustomerService\$1", arrayOf("getAuthority"))
            return "setting"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_SettingsApiList\$gotoCustomerService\$1", arrayOf("getPath"))
            return "kefu"
        }

        /**
         * Unlike the channel handlers, this run does not log the uri and does not pass the
         * activity to the opener; the activity only supplies the UI thread.
         */
        override fun run() {
            LogInjectManager.info("Inject_SettingsApiList\$gotoCustomerService\$1", arrayOf("run"))
            (param as INavParam).activity.runOnUiThread { openCustomerService() }
        }

        /**
         * 跳转客服界面
         * */
        private fun openCustomerService() {
            LogInjectManager.info("Inject_SettingsApiList\$gotoCustomerService\$1", arrayOf("run\$lambda-1\$lambda-0"))
            // The ok line is logged before the lookup, so it appears even when getDartsNullable
            // returns null and nothing opens.
            try {
                Logger.info(TAG,"gotoCustomerService ok")

                val webNavigator = DartsApi.getDartsNullable(WebViewNavigator::class.java)
                webNavigator?.toCustomServiceAndFeedBack()
            } catch (e: Throwable) {
                Logger.error(TAG,"gotoCustomerService $e")
            }
        }
    }

    companion object{
        private const val TAG = "SettingsApiList"
    }
}
