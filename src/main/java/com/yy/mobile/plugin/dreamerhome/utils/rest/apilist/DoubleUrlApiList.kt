/*
 * Handles the authority web with path doubleurl by reading two URL-valued query parameters and
 * picking one of them based on the current foreground screen. run hops onto the UI thread of the
 * activity from getParam(). It then asks GlobleActivityManager for the current activity, which may
 * differ from that activity. If the current activity is a LiveTemplateActivity, innerurl is shown
 * as a centered toast. Otherwise outerurl is opened through WebViewLauncher.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.core.room.bean.WinType
import com.yy.core.room.utils.ToastUtil
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.GlobleActivityManager
import java.net.URLDecoder

class DoubleUrlApiList : IRestApiList {

    override fun getList(): List<NavRestApi> {
        LogInjectManager.info("Inject_DoubleUrlApiList", "getList")
        val list = ArrayList<NavRestApi>()
        list.add(createToDoubleUrl())
        return list
    }

    private fun createToDoubleUrl(): NavRestApi {
        LogInjectManager.info("Inject_DoubleUrlApiList", "toDoubleUrl")
        return ToDoubleUrlApi()
    }

    class ToDoubleUrlApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_DoubleUrlApiList\$toDoubleUrl\$1", "getAuthority")
            return "web"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_DoubleUrlApiList\$toDoubleUrl\$1", "getPath")
            return "doubleurl"
        }

        override fun run() {
            LogInjectManager.info("Inject_DoubleUrlApiList\$toDoubleUrl\$1", "run")
            Logger.info(TAG, "run")
            val param = getParam()
            val activity = param.activity
            activity.runOnUiThread {
                LogInjectManager.info("Inject_DoubleUrlApiList\$toDoubleUrl\$1", "run\$lambda-1", this)
                try {
                    // If there is no current activity, the lambda does nothing and logs nothing.
                    val topActivity = GlobleActivityManager.getCurrentActivity()
                    topActivity?.let {
                        val uri = getParam().uri
                        val innerUrl =
                            URLDecoder.decode(uri.getQueryParameter("innerurl"))
                        val outerUrl =
                            URLDecoder.decode(uri.getQueryParameter("outerurl"))
                        Logger.info(TAG, "innerUrl: $innerUrl, outerUrl: $outerUrl")
                        // Inside a live room the inner url is shown, elsewhere the outer url is opened
                        if (it is LiveTemplateActivity) {
                            Logger.info(TAG, "is LiveTemplateActivity")
                            // The toast position is passed as the ordinal of WinType.Center, so
                            // the order of WinType's constants decides which int is sent.
                            ToastUtil.show(innerUrl, WinType.Center.ordinal)
                        } else {
                            WebViewLauncher.launch(it, outerUrl)
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "error: $e")
                }
            }
        }
    }

    companion object {
        private const val TAG = "DoubleUrlApiList"
    }
}
