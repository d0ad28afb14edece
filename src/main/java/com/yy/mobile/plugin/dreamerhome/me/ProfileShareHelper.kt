/*
 * Shows the profile share dialog through the share service and reports which channel the user
 * tapped. share waits until the share plugin is ready, then looks up IShareCoreApi. It passes a
 * callback whose onShareClick reports the platform and then calls next.onNext.
 */
package com.yy.mobile.plugin.dreamerhome.me

import androidx.fragment.app.FragmentManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.dreamer.plugin.SharePluginManager
import com.yy.mobile.util.log.LogUtil
import com.yy.peiwan.share.ShareModel
import share.IShareCoreApi
import share.ShareCallback
import share.ShareChain
import statistics.StatisticsService

/**
 * 个人主页分享助手
 *
 * 桥接层：接收入参后调用分享服务 [IShareCoreApi]
 */
object ProfileShareHelper {

    private fun reportShareChannelClick(platform: String) {
        // Maps platform names to shr_chnl codes 1 to 4. Any other platform, such as Weibo, is
        // logged as a warning and returns before any event is sent.
        val shrChnl = when (platform) {
            "Wechat" -> "1"
            "WechatMoments" -> "2"
            "QQ" -> "3"
            "CopyProfileToken" -> "4"
            else -> {
                LogUtil.w("ProfileShareHelper", "reportShareChannelClick: unknown platform=$platform")
                return
            }
        }
        LogUtil.i("ProfileShareHelper", "reportShareChannelClick platform=$platform, shr_chnl=$shrChnl")
        // No event is sent when StatisticsService cannot be obtained.
        DartsApi.getDartsNullable(StatisticsService::class.java)
            ?.sendEventStatistic(
                "60142610",
                "n2212",
                mapOf("shr_chnl" to shrChnl)
            )
    }

    /**
     * 分享个人主页
     *
     * 桥接层：接收入参后调用分享服务
     *
     * @param fragmentManager 用于展示分享Dialog
     * @param shareModel 分享信息模型
     */
    fun share(fragmentManager: FragmentManager, shareModel: ShareModel) {
        LogUtil.i("ProfileShareHelper", "share uid=${shareModel.uid}")
        SharePluginManager.instance.whenReady {
            val shareCoreApi = DartsApi.getDartsNullable(IShareCoreApi::class.java)
            if (shareCoreApi != null) {
                shareCoreApi.shareInfo(fragmentManager, shareModel, false, object : ShareCallback() {
                    override fun onShareClick(platform: String, next: ShareChain) {
                        reportShareChannelClick(platform)
                        // Passes control to the next step of the share chain after the click is
                        // reported.
                        next.onNext()
                    }
                })
            } else {
                // Without the service no dialog is shown, and only this error is logged.
                LogUtil.e("ProfileShareHelper", "IShareCoreApi is null, cannot show share dialog")
            }
        }
    }
}
