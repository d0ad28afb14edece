/*
 * Provides two navigation routes under the authority "channel". "myroom" shows a loading fragment,
 * and "myugcroom" asks the server for the user's UGC room entrance, then either opens that room or
 * opens a create-room web page. Each route's run() reads its nav param, switches to the UI thread
 * and hands its work to LoginChecker.checkLogin. The UGC request runs on the io scheduler and
 * delivers its result on the main thread, where the chosen action is wrapped in
 * TeenagerModeCheckAction and performed. getCreateRoomUrl and hasUgc are top-level helpers for
 * that route.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import audit.AuditConfigProvider
import service.ServiceLocator
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.http.HttpClient
import com.yy.core.auth.LoginChecker
import com.yy.core.consts.Env
import com.yy.core.home.bean.UgcEntranceResponse
import com.yy.core.home.api.HomeHttpApi
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.ToMyChannelLoadingFragment
import com.yy.mobile.plugin.dreamerhome.me.action.MyObbeViaAction
import com.yy.mobile.plugin.dreamerhome.me.action.TeenagerModeCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebParams
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder
import kotlin.jvm.internal.Ref

class ChannelMyRoomApiList : IRestApiList {

    companion object

    /**
     * Builds the "channel/myroom" route, whose run() shows ToMyChannelLoadingFragment.
     */
    private fun createMyRoomApi(): NavRestApi {
        LogInjectManager.info("Inject_ChannelMyRoomApiList", "toChannelMyRoom")
        return object : NavRestApi() {
            override fun getAuthority(): String {
                LogInjectManager.info("Inject_ChannelMyRoomApiList\$toChannelMyRoom\$1", "getAuthority")
                return "channel"
            }

            override fun getPath(): String {
                LogInjectManager.info("Inject_ChannelMyRoomApiList\$toChannelMyRoom\$1", "getPath")
                return "myroom"
            }

            override fun run() {
                LogInjectManager.info("Inject_ChannelMyRoomApiList\$toChannelMyRoom\$1", "run")
                val param = getNavParam()
                val activity = param.activity
                Logger.debug("ChannelMyRoomApiList", "toChannelMyRoom run %s", param.uri.toString())
                // The login check and fragment display run on the UI thread; checkLogin receives
                // the block and decides whether it runs.
                activity.runOnUiThread {
                    LoginChecker.checkLogin(isSafeMode = true) {
                        try {
                            // Only a FragmentActivity can host the fragment; any other activity
                            // just gets an error logged.
                            if (activity is FragmentActivity) {
                                ToMyChannelLoadingFragment.show(activity)
                            } else {
                                Logger.error("ChannelMyRoomApiList", "toChannelMyRoom not FragmentActivity")
                            }
                        } catch (e: Throwable) {
                            Logger.error("ChannelMyRoomApiList", "toChannelMyRoom e=$e")
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the "channel/myugcroom" route, which reads the fromType and toast query parameters
     * before any login or network step.
     */
    private fun createMyObbeViaApi(): NavRestApi {
        LogInjectManager.info("Inject_ChannelMyRoomApiList", "toChannelMyObbeVia")
        return object : NavRestApi() {
            override fun getAuthority(): String {
                LogInjectManager.info("Inject_ChannelMyRoomApiList\$toChannelMyObbeVia\$1", "getAuthority")
                return "channel"
            }

            override fun getPath(): String {
                LogInjectManager.info("Inject_ChannelMyRoomApiList\$toChannelMyObbeVia\$1", "getPath")
                return "myugcroom"
            }

            override fun run() {
                LogInjectManager.info("Inject_ChannelMyRoomApiList\$toChannelMyObbeVia\$1", "run")
                val param = getNavParam()
                val activity = param.activity
                val uri = param.uri
                // A missing or non-numeric fromType falls back to 2. It is used only to build the
                // create-room URL.
                val fromType = uri.getQueryParameter("fromType")?.toIntOrNull() ?: 2
                // The toast text is held in an ObjectRef that the later callbacks read.
                // "toast=Hello%20there" becomes "Hello there", a missing parameter becomes "", and
                // a failed decode keeps the raw text.
                val toastContext = Ref.ObjectRef<String>().apply {
                    element = uri.getQueryParameter("toast") ?: ""
                    try {
                        element = URLDecoder.decode(element, "UTF-8")
                    } catch (e: Exception) {
                        Logger.error("ChannelMyRoomApiList", "URLDecoder.decode toastContext error: ", e)
                    }
                }
                Logger.info("ChannelMyRoomApiList", "toChannelMyObbeVia param fromType: $fromType toastContext: ${toastContext.element}")

                Logger.debug("ChannelMyRoomApiList", "toChannelMyObbeVia run %s", param.uri.toString())
                activity.runOnUiThread {
                    LoginChecker.checkLogin(isSafeMode = true) {
                        try {
                            if (activity is FragmentActivity) {
                                // Requests the UGC entrance for LoginManager.getUid(). A failed
                                // request is only logged, and no action is performed.
                                HttpClient.getInstance().createApi(
                                    HomeHostProvider.getInstance().host,
                                    HomeHttpApi::class.java
                                ).getMyUgcEntrance(LoginManager.getUid())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        {
                                            Logger.info("ChannelMyRoomApiList", "getMyUgc4Entrance success: $it")
                                            // The if/else picks one TeenagerModeCheckAction, and
                                            // that action's performAction(activity) runs: with an
                                            // existing room it opens MyObbeViaAction with the
                                            // response data and toast, otherwise it opens the
                                            // create-room page.
                                            if (it.hasUgc()) {
                                                TeenagerModeCheckAction(
                                                    MyObbeViaAction(it.data, toastContext.element)
                                                )
                                            } else {
                                                // The real-name switch stays false when there is no
                                                // AuditConfigProvider service or its config is null.
                                                var isRealNameSwitch = false
                                                ServiceLocator.getService(AuditConfigProvider::class.java)
                                                    ?.let { provider ->
                                                        isRealNameSwitch =
                                                            provider.getZWSwitchConfig()?.isRealNameSwitch ?: false
                                                    }
                                                Logger.info("ChannelMyRoomApiList", "fromType: $fromType")
                                                // The create-room page opens with hasTitle(false)
                                                // and pushBottom(true), and its URL is built from
                                                // the switch and fromType.
                                                TeenagerModeCheckAction(
                                                    WebAction(
                                                        WebParams(
                                                            getCreateRoomUrl(
                                                                isRealNameSwitch,
                                                                fromType
                                                            )
                                                        ).hasTitle(
                                                            false
                                                        ).pushBottom(true)
                                                    )
                                                )
                                            }.performAction(activity)
                                        },
                                        {
                                            Logger.error("ChannelMyRoomApiList", "getMyUgc4Entrance error: ", it)
                                        }
                                    )
                            } else {
                                Logger.error("ChannelMyRoomApiList", "toChannelMyObbeVia not FragmentActivity")
                            }
                        } catch (e: Throwable) {
                            Logger.error("ChannelMyRoomApiList", "toChannelMyObbeVia e=$e")
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call builds new route objects, with "myroom" first and "myugcroom" second.
     */
    override fun getList(): MutableList<NavRestApi> {
        LogInjectManager.info("Inject_ChannelMyRoomApiList", "getList")
        return mutableListOf<NavRestApi>().apply {
            add(createMyRoomApi())
            add(createMyObbeViaApi())
        }
    }
}

/**
 * Builds the create-room URL. For isRealNameSwitch=true and fromType=2 the query is
 * realNameSwitch=true&device=h5&fromType=2. When the current environment's product is not
 * Env.UriSetting.Product, "&ServerTest=1&astroVersionId=-1" is appended.
 */
fun getCreateRoomUrl(isRealNameSwitch: Boolean, fromType: Int): String {
    LogInjectManager.info("Inject_ChannelMyRoomApiListKt", "getCreateRoomUrl", isRealNameSwitch, fromType)
    val knsUrl = """https://room.app.example/astro/10000981/createRoom?realNameSwitch=$isRealNameSwitch&device=h5&fromType=$fromType"""
    return if (Env.UriSetting.Product != Env.getCurrentEnv().product) {
        "$knsUrl&ServerTest=1&astroVersionId=-1"
    } else {
        knsUrl
    }
}


/**
 * True only when the response succeeded and both sid and ssid are positive. Null data counts as 0,
 * so sid=5 with ssid=0, or no data at all, gives false.
 */
fun UgcEntranceResponse.hasUgc(): Boolean {
    LogInjectManager.info("Inject_ChannelMyRoomApiListKt", "hasUgc", this)
    return isSuccess && (data?.sid ?: 0) > 0 && (data?.ssid ?: 0) > 0
}
