/*
 * Reports an app launch that came from a web link as a statistic event, with a page_src value
 * taken from the link. The action string is parsed as a Uri and matched against a channel share
 * pattern, and the fifth path segment picks the source. A link that does not match, or one that
 * fails to parse, falls back to "3".
 */
package core.home

import common.ReportFromWebCoreKey

import statistic.StatisticApi

import service.ServiceLocator

import android.content.UriMatcher
import android.net.Uri

import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

class ReportFromWebCore : ReportFromWebCoreKey {


    override fun reportAppLaunchFromWeb(action: String) {
        Logger.info(TAG, "reportAppLaunchFromWeb action = %s", action)
        var pagesrc = "1"
        try {
            val uri = Uri.parse(action)
            val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
            // The anonymous NavRestApi only supplies the authority, path and code for the matcher,
            // and its run() is empty.
            val api = object : NavRestApi() {
                override fun run() {}
                override fun getAuthority(): String {
                    return "channel"
                }

                override fun getPath(): String {
                    return "share/*/*/*/*/*"
                }
            }
            uriMatcher.addURI(api.getAuthority(), api.getPath(), api.getCode())
            if (uriMatcher.match(uri) == api.getCode()) {
                // Index 4 is the fourth wildcard after "share". For example, share/a/b/c/1/d
                // yields "1", which maps to page_src "2", while "0" maps to "1".
                val fromType = uri.pathSegments[4]
                Logger.info(TAG, "reportAppLaunchFromWeb fromType = %s", fromType)
                if ("0" == fromType) {
                    pagesrc = "1"
                } else if ("1" == fromType) {
                    pagesrc = "2"
                } else {
                    pagesrc = "3"
                }
            } else {
                pagesrc = "3"
            }
        } catch (e: Exception) {
            pagesrc = "3"
            Logger.error(TAG, "reportAppLaunchFromWeb parse uri onError", e)
        }
        val params = HashMap<String, String>()
        Logger.debug(TAG, "reportAppLaunchFromWeb pageSrc = %s", pagesrc)
        params["page_src"] = pagesrc
        // Nothing is sent when the StatisticApi lookup returns null, because of the safe call.
        ServiceLocator.get<StatisticApi>(StatisticApi::class.java)?.sendEventStatistic("12301", "0001", params)
    }

    companion object {
        private val TAG = "ReportFromWebCore"
    }

}
