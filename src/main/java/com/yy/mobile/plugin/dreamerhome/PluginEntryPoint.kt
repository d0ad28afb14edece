/*
 * Runs the dreamerhome plugin's startup when the host calls initialize. A synchronous doInit chain
 * registers the API factory and the Darts factories, boots the app and core modules, sets up the
 * user protocol and the ARouter route map, and runs the startup tasks. After that, initialize
 * attaches a ticket-header interceptor to the store, starts the network preloads, registers kinds
 * and the channel bus, and schedules the discover preload and the WebView pool sizing in the
 * background. Of the two nested classes, one turns fans-count pushes into an EventBus event and
 * the other stamps the auth web token on requests.
 */
package com.yy.mobile.plugin.dreamerhome

import welfare.WelfareCenterApi
import app.flavor.FlavorFuncApi
import darts.MeDartsConfig
import app.core.CoreModuleManager
import userproperty.UserPropertiesDarts
import channelbus.ChannelBusProvider
import levellimit.LevelLimitDarts
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.PluginInitalizer
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.kinds.KindsManager
import com.opensource.svgaplayer.utils.log.SVGALogger
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`dreamerhome$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`feedback$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`unionimpl$$$DartsFactory$$$proxy`
import com.yy.common.util.AppEnvironment
import com.yy.core.auth.IAuthCore
import com.yy.core.focus.IFocusService
import com.yy.core.home.HomePluginSwitchHelper
import com.yy.core.screenshotwatch.ScreenshotCaptureManager
import com.yy.core.yyp.smart.SmartCallback
import com.yy.core.yyp.smart.SmartFlyper
import app.api.ApiFactory
import com.yy.dreamer.webview.WebViewPool
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.baseapi.model.store.StoreManager
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverCachePreLoad
import com.yy.mobile.plugin.dreamerhome.pendant.datasource.DreamerPendantCreator
import com.yy.mobile.plugin.dreamerhome.utils.DreamerUtils
import com.yy.mobile.plugin.dreamerhome.utils.SvgaLogger
import com.yy.mobile.plugin.dreamerhomex.PluginBus
import com.yy.mobile.sdkwrapper.user.UserProtocol
import com.yy.mobile.sdkwrapper.valrelin.ValreLinWrapper
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import event.FansCountEvent
import config.ZWConfigDarts
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import service.ServiceLocator
import test.dreamer.mobile.pendantview.PendantView
import trace.PluginTrace
import startup.StartupTasks
import recorder.StartupRecorder

enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    /**
     * Read in doInit right after ARouter.getInstance().inject(this); while it is null, no plugin
     * route map is added.
     */
    @PluginInitalizer
    @JvmField
    var initalizer: IPluginInitalizer? = null

    override fun terminate(manager: IPluginManager) {
    }

    override fun initialize(manager: IPluginManager) {
        // The trace span covers only PluginBus and doInit, not the preloads and registrations that
        // follow.
        PluginTrace.instance.begin("@PluginInitialize_dreamerhome")
        PluginBus.INSTANCE.get()
        doInit()

        PluginTrace.instance.end("@PluginInitialize_dreamerhome")
        // The interceptor is appended rather than replaced, so each initialize call adds one more
        // TicketInterceptor to the list.
        StoreManager.getState().apply {
            interceptors.add(TicketInterceptor())
        }
        StartupRecorder.instance.markStart()
        // Uses ?. so that when no Darts implementation comes back for the class, the preload call
        // is skipped without error.
        DartsApi.getDartsNullable(LevelLimitDarts::class.java)?.queryLevelLimitNet()

        DartsApi.getDartsNullable(UserPropertiesDarts::class.java)?.preloadAllDefaultUserProperties()

        KindsManager.register(DreamerKinds.KINDS)

        addYChannelBus()

        //preload home discover data
        YYTaskExecutor.execute {
            DiscoverCachePreLoad.INSTANCE.preLoadTopAndTabData()
        }
        // Runs 5000 ms later and resizes the pool only when enableCache is true; missing sizes
        // fall back to 4 and 2, so a config with enableCache true and both sizes null gives
        // setCacheSize(4, 2).
        YYTaskExecutor.executeDelayed({
            val webViewConfig = DartsApi.getDartsNullable(ZWConfigDarts::class.java)?.webViewCacheConfig
            Logger.warn("dreamerhomeEntry", "webViewConfig: %s", webViewConfig)
            if (webViewConfig?.enableCache == true) {
                WebViewPool.instance.setCacheSize(
                    webViewConfig?.liveWebViewSize ?: 4,
                    webViewConfig?.otherWebViewSize ?: 2
                )
            }
        }, TimeUnit.SECONDS.toMillis(5))

        Logger.info("dreamerhomeEntry", "initialize end..")
    }

    private fun addYChannelBus() {
        // The holder is initialized before the bus is added to it.
        ValreLinWrapper.Holder.get().initialize()
        ValreLinWrapper.Holder.get().addBus(ChannelBusProvider.get())
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // An intent with no action returns at once; otherwise only the action and the splash extra
        // are logged.
        val action = intent.action ?: return
        Logger.warn("dreamerhomeEntry", "main entry action: %s", action)
        Logger.debug(
            "dreamerhomeEntry",
            "intent.getStringExtra(AppConstants.MainPlugin.SPlASH_DATA_STRING)=${
                intent.getStringExtra(
                    "splash_data_string"
                )
            }"
        )
    }

    private fun closeSplash(activity: Activity) {
        Logger.info("dreamerhomeEntry", "->closeSplash")
        activity.run {
            finish()
        }
    }

    /**
     * Order matters: DartsApi.init must come before any getDartsNullable lookup later in this
     * method and in initialize, and inject must come before initalizer is read.
     */
    private fun doInit() {
        val t = System.currentTimeMillis()

        SmartFlyper.get().registerFactory(ApiFactory())
        DartsApi.init(
            arrayOf(
                `unionimpl$$$DartsFactory$$$proxy`(),
                `feedback$$$DartsFactory$$$proxy`(),
                `dreamerhome$$$DartsFactory$$$proxy`()
            )
        )
        val mainApp = BearMainApp()
        mainApp.onAppCreate(
            AppEnvironment.get().context as Application
        )

        CoreModuleManager.init(AppEnvironment.get().context)

        Logger.info("dreamerhomeEntry", "CoreModuleManager init")
        WelfareCenterApi.init(AppEnvironment.get().context)

        UserProtocol.Factory.getProtocol().initialize()
        UserProtocol.Factory.getProtocol().initEventHandler()

        ARouter.getInstance().inject(this)

        initalizer?.let {
            ARouter.getInstance().addPluginRouteMap(initalizer!!)
        }

        StartupTasks.DEFAULT.runAll()
        // The reported cost spans from the start of doInit through StartupTasks.runAll, not the
        // steps after it.
        Logger.info("dreamerhomeEntry", "doInit cost " + (System.currentTimeMillis() - t) + " ms thread:" + Thread.currentThread().name)

        notifyHostPublessConfig()
        SVGALogger.setLogEnabled(true);
        SVGALogger.injectSVGALoggerImp(SvgaLogger());

        DreamerUtils.instance.init()
        HomePluginSwitchHelper.init()
        ScreenshotCaptureManager.instance.start()


        PendantView.instance.addDataSource(DreamerPendantCreator())

        // The fans-count push is subscribed only when MeDartsConfig.showFollowCount() returns
        // true.
        if (ServiceLocator.get(MeDartsConfig::class.java).showFollowCount()) {
            SmartFlyper.get().create(IFocusService::class.java).updateFansCountBroadCast(FansCountCallback())
        }

        //初始化darts jsmethod
        DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.initJsMethod()
    }

    private fun notifyHostPublessConfig() {
        // Asks the host service route to act with service_type 0 in the bundle.
        ARouter.getInstance().build("/host/service").with(Bundle().apply {
            putInt("service_type", 0)
        }).navigation()
    }

    class FansCountCallback : SmartCallback<String>() {
        override fun onNext(t: String?) {
            onFansCountUpdate(t)
        }

        /**
         * A null payload is ignored; otherwise it is parsed as JSON, and only uri == 1 posts
         * FansCountEvent(true). For example, {"uri":1} posts the event, while {"uri":2} or a
         * missing uri (optInt gives 0) does nothing, and text that is not JSON makes JSONObject
         * throw.
         */
        private fun onFansCountUpdate(t: String?) {
            Logger.info("dreamerhomeEntry", "updateFansCountBroadCast onNext: $t")
            t?:return
            val json = JSONObject(t)
            val event = json.optInt("uri")
            if (event == 1) {
                EventBus.getDefault().post(FansCountEvent(true))
            }
        }
    }

    class TicketInterceptor : Interceptor {
        /**
         * Rebuilds every request with YYHeader-Ticket set to the current webToken; header()
         * replaces any earlier value of that name.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            Logger.debug("dreamerhomeEntry", "dartsInitialize.....addheader")
            val request = chain.request().newBuilder()
            request.header("YYHeader-Ticket", ServiceLocator.get(IAuthCore::class.java).webToken)
            return chain.proceed(request.build())
        }
    }
}
