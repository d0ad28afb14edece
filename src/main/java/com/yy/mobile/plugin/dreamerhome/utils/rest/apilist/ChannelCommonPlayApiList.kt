/*
 * Registers one route for channel links with path commonplay that opens a common-play entry
 * through ChannelService. getList builds a fresh CommonPlayApi on each call, and the router
 * invokes its run, which takes the URI from mParam and hands it to an IO-thread task. That task
 * validates the entryId query parameter and passes it, with the optional entryParamsStr, to
 * ChannelService, logging any error instead of propagating it.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import channel.ChannelService

import android.net.Uri

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

/**
 * 处理 channel/commonplay 协议的 Rest 配置类，按入口参数拉起常玩
 */
class ChannelCommonPlayApiList : IRestApiList {

    companion object {
    }

    /**
     * Returns a new instance each time, so handlers from separate getList calls share no state.
     */
    private fun createCommonPlayApi(): NavRestApi {
        LogInjectManager.info("Inject_ChannelCommonPlayApiList", arrayOf<Any>("toCommonPlay"))
        return CommonPlayApi()
    }

    override fun getList(): MutableList<NavRestApi>? {
        LogInjectManager.info("Inject_ChannelCommonPlayApiList", arrayOf<Any>("getList"))
        return mutableListOf(
                createCommonPlayApi()
        )
    }

    private class CommonPlayApi : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_ChannelCommonPlayApiList\$toCommonPlay\$1", arrayOf<Any>("getAuthority"))
            return "channel"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_ChannelCommonPlayApiList\$toCommonPlay\$1", arrayOf<Any>("getPath"))
            return "commonplay"
        }

        override fun run() {
            LogInjectManager.info("Inject_ChannelCommonPlayApiList\$toCommonPlay\$1", arrayOf<Any>("run"))
            val uri = (mParam as INavParam).uri
            Logger.debug("ChannelCommonPlayApiList", "run uri=%s", uri.toString())
            // Query parsing and the service call run off the caller's thread through
            // YYTaskExecutor.io, so run returns before the entry opens.
            YYTaskExecutor.io {
                openCommonPlayEntry(uri)
            }
        }

        /**
         * 解析入口参数并拉起常玩
         */
        private fun openCommonPlayEntry(uri: Uri) {
            LogInjectManager.info("Inject_ChannelCommonPlayApiList\$toCommonPlay\$1", arrayOf<Any>("run\$lambda-0", uri))
            try {
                // A missing, non-numeric or non-positive entryId stops here: entryId=abc parses to
                // 0 and is logged as unsupported, while entryId=12 continues.
                val entryId = uri.getQueryParameter("entryId")?.toLongOrNull() ?: 0L
                if (entryId <= 0) {
                    Logger.debug("ChannelCommonPlayApiList", "unsupported entryId=%s", entryId.toString())
                    return
                }
                // entryParamsStr is null when the parameter is absent and is passed through
                // unparsed.
                val entryParamsStr = uri.getQueryParameter("entryParamsStr")
                val channelService = DartsApi.getDartsNullable(ChannelService::class.java)
                channelService?.openCommonPlay(entryId, entryParamsStr)
            } catch (e: Throwable) {
                Logger.error("ChannelCommonPlayApiList", "run error=$e")
            }
        }
    }
}
