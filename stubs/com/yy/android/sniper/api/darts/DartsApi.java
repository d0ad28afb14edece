// Stand-in for the Darts SDK's lookup entry (service registry of the host app): init takes the
// generated factories and keeps every entry they registered; register() adds an implementation the
// host (or another plug-in) serves. A lookup by API key returns the registered implementation
// (lazy entries create it on first lookup), or null when none is registered. The base SDK's own
// services (statistics, auth, teenager mode, the channel plug-in's current channel, navigation and wallet,
// the tabs, community, RN and IM plug-ins' APIs, the tabs plug-in's follow and live-notify services, ads,
// the switch config, the main-screen router and navigator, the personal-info list, the app id, the real-name
// page, the anchor card) are registered from the start.
package com.yy.android.sniper.api.darts;

import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.core.auth.IAuthCore;
import com.yy.mobile.util.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import channel.ChannelInfo2;
import channel.ChannelInfoStandIn;
import core.auth.AuthManager;
import statistic.StatisticApi;
import statistic.StatisticRecorder;
import statistics.StatisticsService;
import teenager.TeenagerModeManager;
import teenager.TeenagerModeService;
import teenager.TeenagerModeStandIn;

public final class DartsApi {
    private static final Map<Class, Darts> REGISTRY = new ConcurrentHashMap<>();
    private static final Map<Class, Object> HOST = new ConcurrentHashMap<>();

    static {
        HOST.put(StatisticApi.class, StatisticRecorder.INSTANCE);
        HOST.put(StatisticsService.class, StatisticRecorder.INSTANCE);
        HOST.put(IAuthCore.class, AuthManager.getInstance());
        HOST.put(ChannelInfo2.class, ChannelInfoStandIn.INSTANCE);
        HOST.put(audit.AuditConfigProvider.class, audit.AuditConfigStandIn.INSTANCE);
        HOST.put(TeenagerModeManager.class, TeenagerModeStandIn.INSTANCE);
        HOST.put(TeenagerModeService.class, TeenagerModeStandIn.INSTANCE);
        HOST.put(com.yy.mobile.dreamer.baseapi.common.DreamerBaseApi.UrlProvider.class,
                com.yy.mobile.dreamer.baseapi.common.DreamerBaseApi.UrlProviderStandIn.INSTANCE);
        HOST.put(navigation.INavigatorService.class, navigation.INavigatorServiceStandIn.INSTANCE);
        HOST.put(channelcore.ChannelClient.class, channelcore.ChannelStandIn.INSTANCE);
        HOST.put(joinchannel.JoinChannelClient.class, channelcore.ChannelStandIn.INSTANCE);
        HOST.put(com.yy.dreamer.webview.IFunApi.class, com.yy.dreamer.webview.IFunApiStandIn.INSTANCE);
        HOST.put(service.PluginTabsService.class, service.PluginTabsStandIn.INSTANCE);
        HOST.put(communityapi.CommunityPluginApi.class, communityapi.CommunityPluginStandIn.INSTANCE);
        HOST.put(rncore.RnChannelNavigator.class, rncore.RnNavigatorStandIn.INSTANCE);
        HOST.put(com.yy.mobile.dreamer.util.TaskQueue.class, com.yy.mobile.dreamer.util.FlowTaskQueue.INSTANCE);
        HOST.put(com.yy.mobile.dreamer.util.ZennoRioQueueWraKey.class, com.yy.mobile.dreamer.util.FlowTaskQueue.INSTANCE);
        HOST.put(login.LoginDialogService.class, new login.LoginDialogService());
        HOST.put(reddot.RedDotApi.class, reddot.RedDotStandIn.INSTANCE);
        HOST.put(matrix.MatrixService.class, matrix.MatrixStandIn.INSTANCE);
        HOST.put(navigation.RnCoreDelegate.class, new navigation.RnCoreDelegateStandIn());
        HOST.put(sensitiveword.SensitiveWordApi.class, new sensitiveword.SensitiveWordStandIn());
        HOST.put(com.yy.core.auth.AuthService.class, new com.yy.core.auth.AuthServiceStandIn());
        HOST.put(focuscore.ToastUtil.class, focuscore.FocusServiceStandIn.INSTANCE);
        HOST.put(navigation.PluginImCore.class, navigation.PluginImStandIn.INSTANCE);
        HOST.put(imapi.ImService.class, imapi.ImServiceStandIn.INSTANCE);
        HOST.put(photopick.PhotoPickService.class, photopick.PhotoPickStandIn.INSTANCE);
        HOST.put(usercore.IUserCoreApi.class, usercore.UserCoreStandIn.INSTANCE);
        HOST.put(share.IShareCoreApi.class, share.ShareCoreStandIn.INSTANCE);
        HOST.put(navigation.ChannelNavigationApi.class, navigation.ChannelNavigationStandIn.INSTANCE);
        HOST.put(navigation.WalletService.class, navigation.ChannelNavigationStandIn.INSTANCE);
        HOST.put(com.yy.dreamer.adapi.AdService.class, new com.yy.dreamer.adapi.AdServiceStandIn());
        HOST.put(zwswitch.ZwIxbeTra.class, audit.AuditConfigStandIn.INSTANCE);
        HOST.put(router.MainRouterApi.class, router.MainRouterStandIn.INSTANCE);
        HOST.put(subscription.SubscriptionService.class, subscription.SubscriptionStandIn.INSTANCE);
        HOST.put(doublelist.DoubleListPageApi.class, doublelist.DoubleListPageStandIn.INSTANCE);
        HOST.put(appinfo.AppIdProvider.class, appinfo.AppIdStandIn.INSTANCE);
        HOST.put(mainapi.MainNavigator.class, new mainapi.MainNavigator());
        HOST.put(realname.RealNameNavigator.class, realname.RealNameStandIn.INSTANCE);
        HOST.put(anchor.ToastUtil.class, anchor.AnchorCardStandIn.INSTANCE);
    }

    private DartsApi() {
    }

    public static void init(DartsFactory[] factories) {
        if (factories == null) return;
        for (DartsFactory factory : factories) {
            if (factory == null || factory.getDartsMap() == null) continue;
            REGISTRY.putAll(factory.getDartsMap());
            Logger.info("DartsApi", "%s registered %d entries", factory.getDartsFactoryName(), factory.getDartsMap().size());
        }
    }

    /** Registers (or with null, removes) an implementation served from outside this plug-in. */
    public static <T> void register(Class<T> key, T impl) {
        if (impl == null) {
            HOST.remove(key);
        } else {
            HOST.put(key, impl);
        }
    }

    public static <T> T getDartsNullable(Class<T> key) {
        if (key == null) return null;
        Darts darts = REGISTRY.get(key);
        Object impl;
        if (darts != null) {
            impl = darts.getDartsInstance();
            if (impl instanceof DartsTransfer && ((DartsTransfer) impl).state.compareAndSet(false, true)) {
                ((DartsTransfer) impl).onDartsCreated();
            }
        } else {
            impl = HOST.get(key);
            if (impl == null) {
                Logger.warn("DartsApi", "no implementation registered for %s", key.getName());
                return null;
            }
        }
        if (impl != null && !key.isInstance(impl)) {
            Logger.error("DartsApi", "%s is registered under %s but does not implement it", impl.getClass().getName(), key.getName());
            return null;
        }
        return key.cast(impl);
    }

    public static <T> CompatOptional<T> getDarts(Class<T> key) {
        return CompatOptional.ofNullable(getDartsNullable(key));
    }
}
