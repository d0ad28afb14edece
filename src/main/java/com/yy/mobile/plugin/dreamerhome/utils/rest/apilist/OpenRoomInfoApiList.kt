/*
 * Registers one navigation route, authority "channel" with path "openroominfo". Its run method
 * logs the uri and posts the real work to the UI thread of the caller's activity. That work
 * proceeds only when ChannelInfo reports In_Channel, and a missing ChannelInfo service counts as
 * No_Channel. It then opens the channel manager through ChannelService, using the globally tracked
 * current activity. Any throwable raised during that work is logged, not rethrown.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.channel.ChannelState
import com.yy.peiwan.util.GlobleActivityManager
import channelapi.ChannelService
import channelcore.ChannelInfo
import service.ServiceLocator

/**
 * 路由地址：channel/openroominfo
 *  * 在当前直播间跳转至房间信息页面
 *
 */
class OpenRoomInfoApiList : IRestApiList {
    companion object

    private fun createOpenRoomInfoApi(): NavRestApi {
        LogInjectManager.info("Inject_ChannelOpenRoomInfoApiList", "toOpenRoomInfo")
        return OpenRoomInfoNavApi()
    }

    /**
     * Each call builds a new mutable list holding one new OpenRoomInfoNavApi, so separate calls
     * never share the list or the route object.
     */
    override fun getList(): List<NavRestApi> {
        LogInjectManager.info("Inject_ChannelOpenRoomInfoApiList", "getList")
        val list = mutableListOf<NavRestApi>()
        list.add(createOpenRoomInfoApi())
        return list
    }

    class OpenRoomInfoNavApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_ChannelOpenRoomInfoApiList\$toOpenRoomInfo\$1", "getAuthority")
            return "channel"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_ChannelOpenRoomInfoApiList\$toOpenRoomInfo\$1", "getPath")
            return "openroominfo"
        }

        override fun run() {
            LogInjectManager.info("Inject_ChannelOpenRoomInfoApiList\$toOpenRoomInfo\$1", "run")
            val param = getParam()
            Logger.debug(
                "ChannelOpenRoomInfoApiList",
                "toOpenRoomInfo run %s",
                param.uri.toString()
            )
            // The channel check and the navigation happen later on param.activity's UI thread, so
            // run returns before either has happened.
            param.activity.runOnUiThread {
                openChannelManagerOnUi()
            }
        }

        private fun OpenRoomInfoNavApi.openChannelManagerOnUi() {
            LogInjectManager.info("Inject_ChannelOpenRoomInfoApiList\$toOpenRoomInfo\$1", "run\$lambda-0")
            try {
                // A null ChannelInfo service or a null state falls back to No_Channel, which the
                // check below treats as not in a channel.
                val channelState = ServiceLocator.getService(ChannelInfo::class.java)?.channelState
                    ?: ChannelState.No_Channel
                if (channelState != ChannelState.In_Channel) {
                    Logger.info("ChannelOpenRoomInfoApiList", "toOpenRoomInfo not in channel, skip")
                    return
                }
                // The host for the channel manager is the globally tracked current activity, not
                // param.activity. When it is null, nothing opens.
                val activity = GlobleActivityManager.lifeCallback.currentActivity
                if (activity == null) {
                    Logger.info(
                        "ChannelOpenRoomInfoApiList",
                        "toOpenRoomInfo currentActivity is null, skip"
                    )
                    return
                }
                // If DartsApi returns no ChannelService, this line does nothing and nothing is
                // logged.
                DartsApi.getDartsNullable(ChannelService::class.java)?.toChannelManager(activity)
            } catch (t: Throwable) {
                // Catching Throwable keeps failures inside the UI-thread runnable. Only the
                // exception's string form is logged, without a stack trace.
                Logger.error("ChannelOpenRoomInfoApiList", "toOpenRoomInfo e=$t")
            }
        }
    }
}
