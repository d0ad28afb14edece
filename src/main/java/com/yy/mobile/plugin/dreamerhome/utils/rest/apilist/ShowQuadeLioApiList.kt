/*
 * Registers the route channel/showgiftpanel. Its run method logs the uri and posts work to the UI
 * thread of param.activity. That work checks that ChannelInfo reports In_Channel, and a missing
 * service counts as not in a channel. It then reads the query parameters tabId, targetUid and
 * giftId and passes them to QuadeLioLauncher.show as QuadeLioParams. A missing or unparsable
 * parameter becomes 0, and any throwable is logged instead of propagating.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.core.channel.ChannelState
import service.ServiceLocator
import channelcore.ChannelInfo
import quadelio.QuadeLioParams
import quadelio.QuadeLioLauncher

/**
 * 路由地址：channel/showgiftpanel
 * 根据路由参数显示礼物面板
 *
 */
class ShowQuadeLioApiList :IRestApiList {
    companion object

    private fun createShowQuadeLioApi(): NavRestApi {
        LogInjectManager.info("Inject_ChannelShowQuadeLioApiList", "toShowQuadeLio")
        return ShowQuadeLioNavApi()
    }

    /**
     * Each call returns a fresh single-element list with a new ShowQuadeLioNavApi, so no instance
     * is reused across calls.
     */
    override fun getList(): List<NavRestApi> {
        LogInjectManager.info("Inject_ChannelShowQuadeLioApiList", "getList")
        val list = mutableListOf<NavRestApi>()
        list.add(createShowQuadeLioApi())
        return list
    }

    class ShowQuadeLioNavApi : NavRestApi() {
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_ChannelShowQuadeLioApiList\$toShowQuadeLio\$1", "getAuthority")
            return "channel"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_ChannelShowQuadeLioApiList\$toShowQuadeLio\$1", "getPath")
            return "showgiftpanel"
        }

        override fun run() {
            LogInjectManager.info("Inject_ChannelShowQuadeLioApiList\$toShowQuadeLio\$1", "run")
            val param = getParam()
            val activity = param.activity
            Logger.debug(
                "ChannelShowQuadeLioApiList",
                "toShowQuadeLio run %s",
                param.uri.toString()
            )
            // The param captured here is passed into the UI-thread work, so parsing uses the same
            // uri that was logged above.
            activity.runOnUiThread {
                showQuadeLioFromUri(param)
            }
        }

        private fun ShowQuadeLioNavApi.showQuadeLioFromUri(param: INavParam) {
            LogInjectManager.info("Inject_ChannelShowQuadeLioApiList\$toShowQuadeLio\$1", "run\$lambda-0", param)
            try {
                // A null ChannelInfo service or a null channelState becomes No_Channel, so the
                // show call is skipped.
                val channelState = ServiceLocator.getService(ChannelInfo::class.java)?.channelState
                    ?: ChannelState.No_Channel
                if (channelState != ChannelState.In_Channel) {
                    Logger.info("ChannelShowQuadeLioApiList", "toShowQuadeLio not in channel, skip")
                    return
                }

                val uri = param.uri
                // Absent or non-numeric values default to 0. For example, tabId=abc gives 0 and
                // giftId=12 gives 12. A tabId beyond Int range, such as 3000000000, also gives 0
                // because toIntOrNull returns null on overflow. The Long fields accept that value.
                val tabId = uri.getQueryParameter("tabId")?.toIntOrNull() ?: 0
                val targetUid = uri.getQueryParameter("targetUid")?.toLongOrNull() ?: 0L
                val giftId = uri.getQueryParameter("giftId")?.toLongOrNull() ?: 0L

                // This logs the parsed values after defaulting, so a logged 0 may mean the
                // parameter was missing or invalid.
                Logger.info(
                    "ChannelShowQuadeLioApiList",
                    "toShowQuadeLio tabId=$tabId targetUid=$targetUid giftId=$giftId"
                )

                // QuadeLioParams takes its arguments by position in the order tabId, targetUid,
                // giftId, so keep this order.
                QuadeLioLauncher.show(
                    QuadeLioParams(
                        tabId,
                        targetUid,
                        giftId
                    )
                )
            } catch (t: Throwable) {
                // Failures from the service lookup, parsing or QuadeLioLauncher.show end here, and
                // only the exception's string is logged.
                Logger.error("ChannelShowQuadeLioApiList", "toShowQuadeLio e=$t")
            }
        }
    }

}
