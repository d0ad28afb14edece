/*
 * Registers one navigation route, authority "toast" with path "web", that shows a short or long
 * toast built from the query parameters of the URI carried in its INavParam. getList hands the
 * router a ShowToastNavApi. When the route runs, it reads the activity and URI from navParam and
 * then parses and shows the toast on that activity's UI thread.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import android.net.Uri
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil

class ToastShowApiList : IRestApiList {
    companion object

    private fun createShowToastApi(): NavRestApi {
        LogInjectManager.info("Inject_ToastShowApiList", arrayOf("showToast"))
        return ShowToastNavApi()
    }

    /**
     * Each call builds a new one-element list holding a new ShowToastNavApi, so callers never
     * share route instances.
     */
    override fun getList(): MutableList<NavRestApi> {
        LogInjectManager.info("Inject_ToastShowApiList", arrayOf("getList"))
        return mutableListOf(createShowToastApi())
    }

    class ShowToastNavApi : NavRestApi() {
        override fun run() {
            LogInjectManager.info(
                "Inject_ToastShowApiList\$showToast\$1", arrayOf("run")
            )
            // The inherited navParam must be an INavParam, because the cast has no fallback and
            // the activity and URI come only from it.
            val navParam: INavParam = (navParam as INavParam)
            val activity = navParam.activity
            val uri: Uri = navParam.uri
            // The URI is captured before posting, and the toast is parsed and shown on the
            // activity's main thread.
            activity.runOnUiThread {
                LogInjectManager.info(
                    "Inject_ToastShowApiList\$showToast\$1",
                    arrayOf("run\$lambda-0", uri)
                )
                this.showToast(uri)
            }
        }

        private fun showToast(uri: Uri) {
            try {
                // A missing "msg" parameter becomes an empty string, so both absent and
                // whitespace-only messages take the skip branch below.
                val message = uri.getQueryParameter("msg").orEmpty()
                if (message.isBlank()) {
                    Logger.debug("ToastShowApiList", "showToast message is empty, skip")
                    return
                }
                // A missing or non-numeric value falls back to 0. For example, "abc" gives 0 and
                // then a toastLength of 0, while "5" gives 1.
                val duration = uri.getQueryParameter("duration")?.toIntOrNull() ?: 0
                // Any duration above 1 is passed to the toast as 1, everything else as 0
                val toastLength = if (duration > 1) 1 else 0
                // Only a position of exactly "0" selects the centered toast. A missing value
                // becomes -1, and any other number shows at the bottom.
                val typeValue = uri.getQueryParameter("position")?.toIntOrNull() ?: -1
                val isCenter = typeValue == 0
                Logger.debugFormat(
                    "ToastShowApiList",
                    "showToast message=%s, duration=%d, position=%s",
                    message,
                    toastLength,
                    if (isCenter) "center" else "bottom"
                )
                if (isCenter) {
                    ToastUtil.showCenter(message, toastLength)
                } else {
                    ToastUtil.show(message, toastLength)
                }
            } catch (e: Throwable) {
                // Every Throwable from parsing or showing is caught and logged, so a bad URI never
                // escapes the UI-thread runnable.
                Logger.error("ToastShowApiList", "showToast e=$e")
            }
        }

        /**
         * Together with getPath, this defines the route the router matches, authority "toast" and
         * path "web". Each call also logs an inject trace.
         */
        override fun getAuthority(): String =
            "toast".let {
                LogInjectManager.info(
                    "Inject_ToastShowApiList\$showToast\$1", arrayOf("getAuthority")
                )
                it
            }

        override fun getPath(): String =
            "web".let {
                LogInjectManager.info(
                    "Inject_ToastShowApiList\$showToast\$1", arrayOf("getPath")
                )
                it
            }
    }
}
