/*
 * Registers a "gamecard"/"open" route that shows a game card web page as a dialog. When it runs on
 * the UI thread of the parameter context, it picks the current foreground activity, or the
 * parameter context if there is none. It then checks whether the user is in a live room and builds
 * the page URL with a fromRoom flag. Finally it asks ChannelNavigatorApi to open the URL in a
 * bottom-anchored dialog web activity. The URL gains extra test query parameters in every URI
 * setting other than Product.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import navigation.ChannelNavigatorApi
import channel.ChannelInfo
import service.ServiceLocator
import android.app.Activity
import android.view.Gravity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.javascript.LocationParams
import com.yy.core.channel.ChannelState
import com.yy.core.consts.Env
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.GlobleActivityManager

class GameCardOpenApiList : IRestApiList {

    companion object {
        private const val TAG = "GameCardOpenApiList"
    }

    /**
     * Example: isFromLiving = true under Product ends in "fromRoom=1". Under any other setting it
     * ends in "fromRoom=1&ServerTest=1&astroVersionId=-1". The suffix starts with "&" because the
     * base URL already has a query.
     */
    private fun getGameCardUrl(isFromLiving: Boolean): String{
        LogInjectManager.info("Inject_GameCardOpenApiList", arrayOf<Any?>("getGameCardUrl", isFromLiving))
        val list = "https://hd-activity.example/astro/10000281/newGameCard?device=h5&fromRoom=${if (isFromLiving) 1 else 0}"
        var url = list
        if (Env.UriSetting.Product != Env.getInstance().getUriSetting()) {
            url += "&ServerTest=1&astroVersionId=-1"
        }
        return url
    }

    /**
     * The result is true only when a ChannelInfo service exists, its state is In_Channel, and the
     * chosen activity's class name matches. A missing service or a null activity gives false.
     */
    private fun isInLiveRoom(activity: Activity?): Boolean{
        LogInjectManager.info("Inject_GameCardOpenApiList", arrayOf<Any?>("isInLiveRoom", activity))
        var isFromLiving = false
        val channelInfo = ServiceLocator.get(ChannelInfo::class.java)
        if (channelInfo != null && channelInfo.currentChannelState == ChannelState.In_Channel) {
            // A null argument falls back to the current activity; if that is also null, the run
            // block is skipped.
            val topActivity = activity ?: GlobleActivityManager.getCurrentActivity()
            topActivity?.run {
                val className = javaClass.name
                // The check is a substring test on the fully qualified class name, so renaming the
                // live activity class would make this return false.
                if (className.contains("LiveTemplateActivity")) {
                    isFromLiving = true
                }
            }
        }
        return isFromLiving
    }

    private fun createOpenGameCardApi(): NavRestApi {
        LogInjectManager.info("Inject_GameCardOpenApiList", arrayOf<Any?>("toOpenGameCard"))
        // An anonymous object is created per call. It reaches the outer class's private helpers,
        // which is why the lambda log records this@GameCardOpenApiList.
        return object : NavRestApi() {
            override fun getAuthority(): String {
                LogInjectManager.info("Inject_GameCardOpenApiList\$toOpenGameCard\$1", arrayOf<Any?>("getAuthority"))
                return "gamecard"
            }

            override fun getPath(): String {
                LogInjectManager.info("Inject_GameCardOpenApiList\$toOpenGameCard\$1", arrayOf<Any?>("getPath"))
                return "open"
            }

            override fun run() {
                LogInjectManager.info("Inject_GameCardOpenApiList\$toOpenGameCard\$1", arrayOf<Any?>("run"))
                val navApi = getParam()
                // The incoming URI is only logged. The page opened is built from live-room state,
                // not from the URI's content.
                Logger.i(TAG, "toOpenGameCard run %s", navApi.uri.toString())
                navApi.context.runOnUiThread {
                    LogInjectManager.info(
                        "Inject_GameCardOpenApiList\$toOpenGameCard\$1",
                        arrayOf<Any?>("run\$lambda-1", navApi, this@GameCardOpenApiList)
                    )
                    try {
                        // The foreground activity is preferred, so the dialog opens over whatever
                        // screen is on top, not necessarily the one that fired the route.
                        val activity = GlobleActivityManager.getCurrentActivity() ?: navApi.context
                        val isFromLiving = isInLiveRoom(activity)
                        val url = getGameCardUrl(isFromLiving)
                        Logger.i(TAG, "toOpenGameCard url=%s", url)
                        ServiceLocator.get(ChannelNavigatorApi::class.java)?.apply {
                            openDialogWebActivity(
                                    activity,
                                    url,
                                    LocationParams().apply {
                                        // actKey reuses the full URL, test parameters included, so
                                        // the key differs between Product and other settings.
                                        this.actKey = url
                                        this.gravity = Gravity.BOTTOM
                                    },
                                    true
                            )
                        }
                    } catch (e: Throwable) {
                        Logger.e(TAG, "toOpenGameCard e=$e")
                    }
                }
            }
        }
    }

    /**
     * A new single-item list is returned on each call, and each call creates a new anonymous
     * route.
     */
    override fun getList(): MutableList<out IRestApiEx?> {
        LogInjectManager.info("Inject_GameCardOpenApiList", arrayOf<Any?>("getList"))
        val list = ArrayList<NavRestApi>()
        list.add(createOpenGameCardApi())

        return list
    }


}
