/*
 * Registers one navigation handler under the authority "GeneralAbility", whose path is
 * "sendBroadcast" followed by three wildcard segments. When the router calls run, the handler
 * reads the activity and URI from its parameter and moves to the UI thread. There it parses type,
 * sid and ssid from the path and opens a fixed page with the three numbers appended as query
 * parameters.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import android.app.Activity
import android.net.Uri
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.utils.ToastUtil
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

class GeneralAbilityApiList : IRestApiList {
    companion object

    private fun createBroadcastApi(): IRestApiEx {
        LogInjectManager.info("Inject_GeneralAbilityApiList", "doGeneralAbilityBroadcast")
        return object : NavRestApi() {
            override fun getAuthority(): String {
                LogInjectManager.info("Inject_GeneralAbilityApiList\$doGeneralAbilityBroadcast\$1", "getAuthority")
                return "GeneralAbility"
            }

            override fun getPath(): String {
                LogInjectManager.info("Inject_GeneralAbilityApiList\$doGeneralAbilityBroadcast\$1", "getPath")
                return "sendBroadcast/*/*/*"
            }

            private fun sendGeneralAbilityBroadcast(uri: Uri) {
                LogInjectManager.info("Inject_GeneralAbilityApiList\$doGeneralAbilityBroadcast\$1", "run\$lambda-0", uri)
                // Any failure while parsing or opening is only logged, so the request ends with no
                // result reported back to the caller.
                try {
                    // Each value stays 0 when the path has fewer than four segments or when its
                    // segment does not parse as a number, for example "abc".
                    var type = 0
                    var sid = 0L
                    var ssid = 0L
                    // path segments: sendBroadcast/{type}/{sid}/{ssid}
                    if (uri.pathSegments.size >= 4) {
                        // Android path segments drop the leading slash, so index 0 is
                        // "sendBroadcast"; a path of /sendBroadcast/3/100/200 yields type 3, sid
                        // 100 and ssid 200.
                        type = uri.pathSegments[1].toIntOrNull() ?: 0
                        sid = uri.pathSegments[2].toLongOrNull() ?: 0
                        ssid = uri.pathSegments[3].toLongOrNull() ?: 0
                    }
                    Logger.d("GeneralAbilityApiList", "doGeneralAbilityBroadcast type=%d, sid=%d, ssid=%d", type, sid, ssid)

                    // The parsed numbers go into the query string as they are, so a default of 0
                    // is sent as 0 rather than left out.
                    ToastUtil.openUrl("""https://activity.app.example/astro/10000801/AutoTestPage?ServerTest=1&astroVersionId=-1&device=h5&type=$type&sid=$sid&ssid=$ssid""", 2)
                } catch (e: Throwable) {
                    Logger.e("GeneralAbilityApiList", "doGeneralAbilityBroadcast e=" + e)
                }
            }

            override fun run() {
                LogInjectManager.info("Inject_GeneralAbilityApiList\$doGeneralAbilityBroadcast\$1", "run")
                val navParam = getParam()
                val activity: Activity = navParam.activity
                val uri: Uri = navParam.uri
                Logger.d("GeneralAbilityApiList", "doGeneralAbilityBroadcast run %s", navParam.uri.toString())
                // runOnUiThread runs the lambda at once if already on the main thread and queues
                // it otherwise, since opening a page touches the UI.
                activity.runOnUiThread { sendGeneralAbilityBroadcast(uri) }
            }
        }
    }

    override fun getList(): List<IRestApiEx> {
        LogInjectManager.info("Inject_GeneralAbilityApiList", "getList")
        // A new handler object is built on every call and returned as the only element of the
        // list.
        return mutableListOf(createBroadcastApi())
    }
}
