/*
 * Opens the family square page when a link with authority home and path familySquare/<tab>
 * arrives. The handler returned by getList reads the activity and URI from its INavParam, moves to
 * the UI thread, activates the IM plugin and then navigates with the parsed tab id.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import android.app.Activity
import android.net.Uri
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.NumberUtils

class GotoFamilySquarePageApiList : IRestApiList {

    private fun createGotoFamilySquarePageApi(): NavRestApi {
        return GotoFamilySquarePageApi()
    }

    override fun getList(): List<NavRestApi?> {
        return ArrayList<NavRestApi?>().apply {
            add(createGotoFamilySquarePageApi())
        }
    }

    class GotoFamilySquarePageApi : NavRestApi() {

        override fun getAuthority(): String = "home"
        /**
         * The wildcard stands for the segment after familySquare, which runGotoFamilySquarePage
         * reads as pathSegments[1].
         */
        override fun getPath(): String = "familySquare/*"
        override fun run() {
            // The cast requires the router to supply an INavParam, and it sits outside the try in
            // runGotoFamilySquarePage.
            val param = getParam() as INavParam
            val activity = param.myActivity
            val url = param.myUrl
            activity.runOnUiThread {
                runGotoFamilySquarePage(url, activity)
            }
        }

        private fun runGotoFamilySquarePage(url: Uri, activity: Activity) {
            val tag = "GotoFamilySquarePageApiList"
            try {
                // For path /familySquare/2, pathSegments is [familySquare, 2], so the tab id comes
                // from "2"; a path without a second segment throws here and ends in the outer
                // catch without navigating.
                val tabId = NumberUtils.safeParseInt(url.pathSegments[1])
                Logger.i(tag, "gotoFamilySquarePage ok tabId = $tabId")
                // IM activation failures are caught separately so that navigation still runs.
                try {
                    // 激活IM模块
                    PluginLoader.active(null, null, DreamerPlugin.Im)
                } catch (e: Exception) {
                    Logger.e(tag, "gotoFamilySquarePage try active im e=", e)
                }
                // 跳转到家族广场模块
                NavigationUtils.toFamilySquarePage(activity, tabId)
            } catch (e: Throwable) {
                Logger.w(tag, "gotoFamilySquarePage e=$e")
            }
        }
    }

    companion object
}
