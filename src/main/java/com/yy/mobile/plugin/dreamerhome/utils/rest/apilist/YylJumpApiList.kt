package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import android.app.Activity
import channel.ChannelInfo
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.javascript.LocationParams
import com.yy.core.channel.ChannelState
import com.yy.core.consts.Env
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.dreamer.baseapi.common.StatisticService
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.GlobleActivityManager
import service.ServiceLocator

class YylJumpApiList : IRestApiList {
    companion object

    private fun createYylJumpApi(): NavRestApi {
        LogInjectManager.info("Inject_YylJumpApiList", arrayOf("toYylJump"))
        // An anonymous NavRestApi closes over this YylJumpApiList so that its run lambda can call
        // the private helpers below.
        return object : NavRestApi() {
            override fun run() {
                LogInjectManager.info(
                    "Inject_YylJumpApiList\$toYylJump\$1", arrayOf("run")
                )
                val navParam: INavParam = (navParam as INavParam)
                val activity = navParam.activity
                val uri = navParam.uri
                Logger.debugFormat("YylJumpApiList", "run uri=%s", uri.toString())
                activity.runOnUiThread {
                    LogInjectManager.info(
                        "Inject_YylJumpApiList\$toYylJump\$1",
                        arrayOf(
                            "run\$lambda-1",
                            this,
                            this@YylJumpApiList
                        )
                    )
                    try {
                        // The page is opened on whatever activity is in front now, which can
                        // differ from the one that started navigation. A null falls back to
                        // navParam.activity.
                        val context = GlobleActivityManager.getCurrentActivity()
                            ?: navParam.activity
                        val inLiveRoom = this@YylJumpApiList.checkInLiveRoom(context)
                        // The live-room answer is computed first because it decides both the URL's
                        // query string and the launch path.
                        val url = this@YylJumpApiList.beansLotteryUrl(inLiveRoom)
                        Logger.debug(
                            "YylJumpApiList",
                            "inLiveRoom=$inLiveRoom, url=$url"
                        )
                        // In a live room, the URL is passed as both actUrl and actKey in
                        // LocationParams and opened through openWithParams. Otherwise a plain open
                        // is used.
                        if (inLiveRoom) {
                            val params = LocationParams()
                            params.setActUrl(url)
                            params.setActKey(url)
                            WebViewLauncher.openWithParams(
                                context,
                                url,
                                params,
                                false
                            )
                        } else {
                            WebViewLauncher.open(context, url)
                        }
                    } catch (t: Throwable) {
                        // Failures while resolving the context, building the URL or launching the
                        // WebView are logged rather than thrown from the UI-thread runnable.
                        Logger.error("YylJumpApiList", "run error=$t")
                    }
                }
            }

            override fun getAuthority(): String =
                "yyl".let {
                    LogInjectManager.info(
                        "Inject_YylJumpApiList\$toYylJump\$1",
                        arrayOf("getAuthority")
                    )
                    it
                }

            override fun getPath(): String =
                "jump/*".let {
                    LogInjectManager.info(
                        "Inject_YylJumpApiList\$toYylJump\$1",
                        arrayOf("getPath")
                    )
                    it
                }
        }
    }

    /**
     * Like the toast route list, each call returns a new one-element list with a freshly created
     * route object.
     */
    override fun getList(): MutableList<NavRestApi> {
        LogInjectManager.info("Inject_YylJumpApiList", arrayOf("getList"))
        return mutableListOf(createYylJumpApi())
    }

    private fun beansLotteryUrl(inLiveRoom: Boolean): String {
        LogInjectManager.info(
            "Inject_YylJumpApiList", arrayOf("getBeansLotteryUrl", inLiveRoom)
        )
        // Any UriSetting other than Product uses the test web domain.
        val domain =
            if (Env.getInstance().uriSetting != Env.UriSetting.Product) StatisticService.getInstance()
                .webTestDomain() else StatisticService.getInstance().webDomain()
        return "https://${domain}${
            if (inLiveRoom) "/ge_zw_beans_lottery/index.html?tag=valrelinLoveAct&isHalfUi=1" else "/ge_zw_beans_lottery/index.html"
        }"
    }

    private fun checkInLiveRoom(ctx: Activity?): Boolean {
        LogInjectManager.info(
            "Inject_YylJumpApiList", arrayOf("isInLiveRoom", ctx)
        )
        val channelInfo = ServiceLocator.getService(
            ChannelInfo::class.java
        )
        // Both checks must pass: the ChannelInfo service must report In_Channel, and the chosen
        // activity's class name must contain "LiveTemplateActivity". A null service, or a null ctx
        // with no current activity, gives false.
        return (channelInfo?.getCurrentChannelState() == ChannelState.In_Channel && ("${
            (ctx ?: GlobleActivityManager.getCurrentActivity())?.javaClass?.name.orEmpty()
        }").contains("LiveTemplateActivity"))
    }
}
