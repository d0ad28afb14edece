/*
 * Handles the "channel"/"myugcroom" navigation URI by sending the user either to their own UGC
 * room or to a room-creation web page. run reads fromType and a URL-decoded toast text from the
 * query. It then switches to the UI thread and, inside the login check callback, fetches the
 * user's UGC entrance over HTTP on the io scheduler. The result arrives on the main thread: if the
 * user has a room, UgcEntranceAction opens it with the toast text; otherwise a full-screen
 * WebAction with no title loads the URL from createRoomUrl. Errors are logged, not rethrown.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import switchconfig.SwitchConfigApi
import service.ServiceLocator
import androidx.fragment.app.FragmentActivity
import com.yy.common.http.HttpClientFactory
import com.yy.core.auth.LoginChecker
import com.yy.core.home.api.HomeHttpApi
import com.yy.mobile.bizmodel.login.LoginSession
import com.yy.mobile.plugin.dreamerhome.me.action.ProxyAction
import com.yy.mobile.plugin.dreamerhome.me.action.UgcEntranceAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebActionBuilder
import com.yy.mobile.publess.SwitchConfig
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder

class ToChannelMyObbeViaApi : NavRestApi() {
    override fun getAuthority(): String {
        return "channel"
    }

    override fun getPath(): String {
        return "myugcroom"
    }

    override fun run() {
        val param = param as INavParam
        val activity = param.activity
        val uri = param.uri
        val str = uri.getQueryParameter("fromType")
        // A missing or non-numeric fromType defaults to 2. It is only used when the user has no UGC
        // room.
        val fromType = str?.toIntOrNull() ?: 2

        val str1 = uri.getQueryParameter("toast") ?: ""
        // getQueryParameter already returns a decoded value, so this is a second decode, which
        // also turns "+" into a space; a malformed escape such as a lone "%" throws, and the raw
        // text is kept.
        val toastContext = try {
            URLDecoder.decode(str1, "UTF-8")
        } catch (e: Exception) {
            Logger.error("ChannelMyRoomApiList", "URLDecoder.decode toastContext error: ", e)
            str1
        }

        Logger.info(
            "ChannelMyRoomApiList",
            "toChannelMyObbeVia param fromType: $fromType toastContext: $toastContext"
        )
        Logger.infoFormat("ChannelMyRoomApiList", "toChannelMyObbeVia run %s", param.uri.toString())
        activity.runOnUiThread {
            // The request is built inside this callback and reads LoginSession.getUid at the time
            // the callback runs.
            LoginChecker.checkLogin(true) {
                try {
                    // Any other kind of activity only logs a warning, and nothing is opened.
                    if (activity is FragmentActivity) {
                        HttpClientFactory.getInstance().createApi(HomeHostProvider.get().host, HomeHttpApi::class.java)
                            .getMyUgcEntrance(LoginSession.getUid())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                Logger.info("ChannelMyRoomApiList", "getMyUgc4Entrance success: $it")
                                val action: ProxyAction = if (it.hasUgc()) {
                                    ProxyAction(UgcEntranceAction(it.data, toastContext))
                                } else {
                                    // When the SwitchConfigApi service or its zwSwitchConfig is
                                    // null, the real-name flag passed to createRoomUrl falls back
                                    // to false.
                                    val config: SwitchConfig? =
                                        ServiceLocator.getService(SwitchConfigApi::class.java)
                                            ?.zwSwitchConfig
                                    Logger.info(
                                        "ChannelMyRoomApiList",
                                        "fromType: $fromType"
                                    )
                                    val webActionBuilder = WebActionBuilder(
                                        createRoomUrl(config?.isRealNameSwitch ?: false, fromType)
                                    )
                                        .setShowTitle(false)
                                        .setFullScreen(true)
                                    ProxyAction(WebAction(webActionBuilder))
                                }

                                // observeOn puts this on the main thread, and both branches end in
                                // this single performAction call on a ProxyAction.
                                action.performAction(activity)
                            }, {
                                Logger.error("ChannelMyRoomApiList", "getMyUgc4Entrance error: ", it)
                            })
                    } else {
                        Logger.warn("ChannelMyRoomApiList", "toChannelMyObbeVia not FragmentActivity")
                    }
                } catch (e: Throwable) {
                    Logger.warn("ChannelMyRoomApiList", "toChannelMyObbeVia e=$e")
                }
            }
        }
    }
}
