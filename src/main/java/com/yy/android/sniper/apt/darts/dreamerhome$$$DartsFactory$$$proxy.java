/*
 * Builds a registry that maps API class objects to Darts entries and keeps one shared
 * implementation object behind each entry. The constructor runs init(), which fills mDartsMap one
 * block at a time. Each block wraps one of the static getters in a Darts.InnerClass and stores the
 * resulting Darts under its key class. Every getter reads a static final field from a nested
 * holder class, so the JVM creates that object once, on first access, and all factories and keys
 * naming the getter share it. For the ten entries built with false, init asks the Darts for its
 * instance right away and calls onDartsCreated on a DartsTransfer whose state it flips from false
 * to true.
 */
package com.yy.android.sniper.apt.darts;

import auth.phonebind.BindPhoneImpl;

import app.announce.core.AnnounceBroCoreImpl;

import app.announce.manager.AnnounceBroMgr;

import app.clipboard.ClipboardCoreImp;

import app.zennorio.GameCenterCoreImpl;

import plugin.community.PluginCommunityCoreDelegateImpl;

import delegate.PluginTabsCoreDelegateImpl;
import inject.delegate.SubscriptionCoreDelegateImpl;
import inject.delegate.UploadBs2CoreDelegateImpl;
import inject.delegate.WebViewApiCoreImpl;
import inject.delegate.FocusCoreDelegateImpl;

import app.flavor.ZwFunImpl;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yy.mobile.plugin.dreamerhome.BearMainApiIMpl;
import com.yy.mobile.plugin.dreamerhome.home.popup.HsapPopupManager;
import com.yy.mobile.plugin.dreamerhome.inapppush.roomcheck.PushRoomBroadcastCheckerImpl;
import com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApiImpl;
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ProfileProcessManagerImpl;
import com.yy.mobile.plugin.dreamerhome.utils.DreamerNavigationUtilImpl;

import core.auth.AuthCoreImpl;
import core.cloudgamequeue.ZennoRioQueueCoreImpl;
import core.cloudgamequeue.ZennoRioQueueWrapImpl;
import core.plugin.PluginHomeWraImpl;
import core.plugin.ImCoreWrapperImpl;
import core.plugin.TabCoreWrapperImpl;
import core.plugin.im.PluginImCoreDelegateImpl;
import core.powercorps.HomePowerCorpsCoreImpl;
import core.update.UpgradeManager;
import core.user.ProfileCoreImpl;
import core.user.ProfileCoreWrapApiImpl;
import core.user.UserCoreDelegate;
import core.user.manage.UserCoreImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this module's Darts implementations, keyed by the API class they serve.
 */
public final class dreamerhome$$$DartsFactory$$$proxy implements DartsFactory {
	/**
	 * Maps a key class to its Darts entry. It is created and filled only inside init(), so it
	 * stays null until the constructor has run init(). A HashMap holds one entry per key, so a
	 * second put with the same class would replace the first one silently.
	 */
	private Map<Class, Darts> mDartsMap;

	/**
	 * Returns a fixed literal that matches this class's simple name. Renaming the class without
	 * changing the literal makes the two differ.
	 */
	public String getDartsFactoryName() {
		return "dreamerhome$$$DartsFactory$$$proxy";
	}

	private List<Darts> mDartsList;

	/**
	 * Returns the map itself rather than a copy. Any put or remove a caller makes changes this
	 * factory's registry for every later reader.
	 */
	public Map<Class, Darts> getDartsMap() {
		return mDartsMap;
	}

	/**
	 * init() finishes before the constructor returns. So when a caller holds the factory, the map
	 * is complete and every immediate onDartsCreated call for the false-flagged entries has
	 * already run. If one of those calls throws, construction fails.
	 */
	public dreamerhome$$$DartsFactory$$$proxy(){
		init();
	}

	/**
	 * This is the holder pattern that every getter below follows. The JVM initializes this nested
	 * class, and so builds the instance, only when the getter first reads the field. It runs that
	 * initializer once, even if several threads make the first call at the same moment. The field
	 * is static, so one object serves every factory instance and every map entry that calls this
	 * getter.
	 */
	private static class BearMainApiIMplDartsInnerInstance {
		private static final BearMainApiIMpl instance = new BearMainApiIMpl();
	}
	/**
	 * Returns the same object on every call. If the constructor throws during the holder's
	 * initialization, the first call fails with an initialization error and later calls also fail,
	 * because the holder class is left unusable.
	 */
	public static BearMainApiIMpl getBearMainApiIMplInstance() {
		return BearMainApiIMplDartsInnerInstance.instance;
	}
	private static class UserAuthManagerImpDartsInnerInstance {
		private static final com.yy.mobile.plugin.dreamerhome.authority.UserAuthManagerImp instance = new com.yy.mobile.plugin.dreamerhome.authority.UserAuthManagerImp();
	}
	public static com.yy.mobile.plugin.dreamerhome.authority.UserAuthManagerImp getUserAuthManagerImpInstance() {
		return UserAuthManagerImpDartsInnerInstance.instance;
	}
	private static class BridgeApiImplDartsInnerInstance {
		private static final app.bridge.BridgeApiImpl instance = new app.bridge.BridgeApiImpl();
	}
	public static app.bridge.BridgeApiImpl getBridgeApiImplInstance() {
		return BridgeApiImplDartsInnerInstance.instance;
	}
	/**
	 * This holder and the next one hold two different classes, ZwFunImpl and
	 * app.flavor.ZwFuncApiImpl. init registers them under HomeFunApi and FlavorFuncApi, so those
	 * two keys never share an object.
	 */
	private static class ZwFunImplDartsInnerInstance {
		private static final ZwFunImpl instance = new ZwFunImpl();
	}
	public static ZwFunImpl getZwFunImplInstance() {
		return ZwFunImplDartsInnerInstance.instance;
	}
	private static class ZwFuncApiDartsInnerInstance {
		private static final app.flavor.ZwFuncApiImpl instance = new app.flavor.ZwFuncApiImpl();
	}
	public static app.flavor.ZwFuncApiImpl getZwFuncApiInstance() {
		return ZwFuncApiDartsInnerInstance.instance;
	}
	/**
	 * The getter is named after HSAPManagerImp but holds an HsapPopupManager. init registers it
	 * under HsapPopupManager's own class, so a lookup has to use that concrete class.
	 */
	private static class HSAPManagerImpDartsInnerInstance {
		private static final HsapPopupManager instance = new HsapPopupManager();
	}
	public static HsapPopupManager getHSAPManagerImpInstance() {
		return HSAPManagerImpDartsInnerInstance.instance;
	}
	private static class PushRoomBroadcastCheckerImplDartsInnerInstance {
		private static final PushRoomBroadcastCheckerImpl instance = new PushRoomBroadcastCheckerImpl();
	}
	public static PushRoomBroadcastCheckerImpl getPushRoomBroadcastCheckerImplInstance() {
		return PushRoomBroadcastCheckerImplDartsInnerInstance.instance;
	}
	private static class InAppPushManagerImplDartsInnerInstance {
		private static final com.yy.mobile.plugin.dreamerhome.inapppush.viewmodel.InAppPushManagerImpl instance = new com.yy.mobile.plugin.dreamerhome.inapppush.viewmodel.InAppPushManagerImpl();
	}
	public static com.yy.mobile.plugin.dreamerhome.inapppush.viewmodel.InAppPushManagerImpl getInAppPushManagerImplInstance() {
		return InAppPushManagerImplDartsInnerInstance.instance;
	}
	private static class UserLicenseApiImplDartsInnerInstance {
		private static final UserLicenseApiImpl instance = new UserLicenseApiImpl();
	}
	public static UserLicenseApiImpl getUserLicenseApiImplInstance() {
		return UserLicenseApiImplDartsInnerInstance.instance;
	}
	private static class ProfileProcessManagerImplDartsInnerInstance {
		private static final ProfileProcessManagerImpl instance = new ProfileProcessManagerImpl();
	}
	public static ProfileProcessManagerImpl getProfileProcessManagerImplInstance() {
		return ProfileProcessManagerImplDartsInnerInstance.instance;
	}
	/**
	 * The getter's instance serves the channel.ChannelActiveService key. Its entry is built with
	 * false, so init requests it while the factory is still being constructed.
	 */
	private static class PendantDataApiImplDartsInnerInstance {
		private static final com.yy.mobile.plugin.dreamerhome.pendant.PendantDataApiImpl instance = new com.yy.mobile.plugin.dreamerhome.pendant.PendantDataApiImpl();
	}
	public static com.yy.mobile.plugin.dreamerhome.pendant.PendantDataApiImpl getPendantDataApiImplInstance() {
		return PendantDataApiImplDartsInnerInstance.instance;
	}
	private static class BindPhoneImplDartsInnerInstance {
		private static final BindPhoneImpl instance = new BindPhoneImpl();
	}
	public static BindPhoneImpl getBindPhoneImplInstance() {
		return BindPhoneImplDartsInnerInstance.instance;
	}
	private static class UserCoreStrategyDartsInnerInstance {
		private static final strategy.UserCoreStrategy instance = new strategy.UserCoreStrategy();
	}
	public static strategy.UserCoreStrategy getUserCoreStrategyInstance() {
		return UserCoreStrategyDartsInnerInstance.instance;
	}
	private static class NavRestServiceImplDartsInnerInstance {
		private static final com.yy.mobile.plugin.dreamerhome.utils.NavRestServiceImpl instance = new com.yy.mobile.plugin.dreamerhome.utils.NavRestServiceImpl();
	}
	public static com.yy.mobile.plugin.dreamerhome.utils.NavRestServiceImpl getNavRestServiceImplInstance() {
		return NavRestServiceImplDartsInnerInstance.instance;
	}
	private static class NavigationUtilApiImplDartsInnerInstance {
		private static final DreamerNavigationUtilImpl instance = new DreamerNavigationUtilImpl();
	}
	public static DreamerNavigationUtilImpl getNavigationUtilApiImplInstance() {
		return NavigationUtilApiImplDartsInnerInstance.instance;
	}
	private static class AnnounceBroCoreImplDartsInnerInstance {
		private static final AnnounceBroCoreImpl instance = new AnnounceBroCoreImpl();
	}
	public static AnnounceBroCoreImpl getAnnounceBroCoreImplInstance() {
		return AnnounceBroCoreImplDartsInnerInstance.instance;
	}
	/**
	 * This is a separate holder from the AnnounceBroCoreImpl one above. The announce API key and
	 * the LifecycleAware key therefore reach two distinct objects.
	 */
	private static class AnnounceBroMgrDartsInnerInstance {
		private static final AnnounceBroMgr instance = new AnnounceBroMgr();
	}
	public static AnnounceBroMgr getAnnounceBroMgrInstance() {
		return AnnounceBroMgrDartsInnerInstance.instance;
	}
	private static class AuthCoreImplDartsInnerInstance {
		private static final AuthCoreImpl instance = new AuthCoreImpl();
	}
	public static AuthCoreImpl getAuthCoreImplInstance() {
		return AuthCoreImplDartsInnerInstance.instance;
	}
	private static class LoginStatusImplDartsInnerInstance {
		private static final core.auth.LoginStatusImpl instance = new core.auth.LoginStatusImpl();
	}
	public static core.auth.LoginStatusImpl getLoginStatusImplInstance() {
		return LoginStatusImplDartsInnerInstance.instance;
	}
	/**
	 * The held type is also the map key used for it in init, so the entry is looked up by the
	 * implementation class itself.
	 */
	private static class OneKeyPassLoginImplDartsInnerInstance {
		private static final onekey.OneKeyPassLoginImpl instance = new onekey.OneKeyPassLoginImpl();
	}
	public static onekey.OneKeyPassLoginImpl getOneKeyPassLoginImplInstance() {
		return OneKeyPassLoginImplDartsInnerInstance.instance;
	}
	private static class BagCoreDartsInnerInstance {
		private static final bag.BagCoreImpl instance = new bag.BagCoreImpl();
	}
	public static bag.BagCoreImpl getBagCoreInstance() {
		return BagCoreDartsInnerInstance.instance;
	}
	/**
	 * Holds an app.clipboard.ClipboardCoreDelegate, and init uses that same class as its key.
	 */
	private static class ClipboardCoreDelegateImpDartsInnerInstance {
		private static final app.clipboard.ClipboardCoreDelegate instance = new app.clipboard.ClipboardCoreDelegate();
	}
	public static app.clipboard.ClipboardCoreDelegate getClipboardCoreDelegateImpInstance() {
		return ClipboardCoreDelegateImpDartsInnerInstance.instance;
	}
	/**
	 * This single holder backs two keys, ClipboardController and ClipboardPermissionApi. Each key
	 * gets its own Darts wrapper, but both wrappers return the same ClipboardCoreImp object.
	 */
	private static class ClipboardCoreImpDartsInnerInstance {
		private static final ClipboardCoreImp instance = new ClipboardCoreImp();
	}
	public static ClipboardCoreImp getClipboardCoreImpInstance() {
		return ClipboardCoreImpDartsInnerInstance.instance;
	}
	private static class ZennoRioQueueCoreImplDartsInnerInstance {
		private static final ZennoRioQueueCoreImpl instance = new ZennoRioQueueCoreImpl();
	}
	public static ZennoRioQueueCoreImpl getZennoRioQueueCoreImplInstance() {
		return ZennoRioQueueCoreImplDartsInnerInstance.instance;
	}
	private static class ZennoRioQueueWraImplDartsInnerInstance {
		private static final ZennoRioQueueWrapImpl instance = new ZennoRioQueueWrapImpl();
	}
	public static ZennoRioQueueWrapImpl getZennoRioQueueWraImplInstance() {
		return ZennoRioQueueWraImplDartsInnerInstance.instance;
	}
	private static class GameBussImpDartsInnerInstance {
		private static final core.cloudgamequeue.GameBussImpl instance = new core.cloudgamequeue.GameBussImpl();
	}
	public static core.cloudgamequeue.GameBussImpl getGameBussImpInstance() {
		return GameBussImpDartsInnerInstance.instance;
	}
	private static class GameCenterCoreImplDartsInnerInstance {
		private static final GameCenterCoreImpl instance = new GameCenterCoreImpl();
	}
	public static GameCenterCoreImpl getGameCenterCoreImplInstance() {
		return GameCenterCoreImplDartsInnerInstance.instance;
	}
	private static class HomeUserCoreImplDartsInnerInstance {
		private static final core.home.HomeUserCoreImpl instance = new core.home.HomeUserCoreImpl();
	}
	public static core.home.HomeUserCoreImpl getHomeUserCoreImplInstance() {
		return HomeUserCoreImplDartsInnerInstance.instance;
	}
	private static class ReportFromWebCoreDartsInnerInstance {
		private static final core.home.ReportFromWebCore instance = new core.home.ReportFromWebCore();
	}
	public static core.home.ReportFromWebCore getReportFromWebCoreInstance() {
		return ReportFromWebCoreDartsInnerInstance.instance;
	}
	/**
	 * The getter name says LocationManager, but the object is a core.location.LocationManager2,
	 * registered under location.LocationManagerKey.
	 */
	private static class LocationManagerDartsInnerInstance {
		private static final core.location.LocationManager2 instance = new core.location.LocationManager2();
	}
	public static core.location.LocationManager2 getLocationManagerInstance() {
		return LocationManagerDartsInnerInstance.instance;
	}
	private static class MeTabCoreImplDartsInnerInstance {
		private static final core.metab.MeTabCoreImpl instance = new core.metab.MeTabCoreImpl();
	}
	public static core.metab.MeTabCoreImpl getMeTabCoreImplInstance() {
		return MeTabCoreImplDartsInnerInstance.instance;
	}
	private static class ConnectivityCoreDartsInnerInstance {
		private static final core.network.ConnectivityCore instance = new core.network.ConnectivityCore();
	}
	public static core.network.ConnectivityCore getConnectivityCoreInstance() {
		return ConnectivityCoreDartsInnerInstance.instance;
	}
	private static class PluginCommunityCoreWraImpDartsInnerInstance {
		private static final core.plugin.CommunityCoreWrapperImpl instance = new core.plugin.CommunityCoreWrapperImpl();
	}
	public static core.plugin.CommunityCoreWrapperImpl getPluginCommunityCoreWraImpInstance() {
		return PluginCommunityCoreWraImpDartsInnerInstance.instance;
	}
	private static class PluginGameCoreDWraImpDartsInnerInstance {
		private static final core.plugin.GameCoreWrapperImpl instance = new core.plugin.GameCoreWrapperImpl();
	}
	public static core.plugin.GameCoreWrapperImpl getPluginGameCoreDWraImpInstance() {
		return PluginGameCoreDWraImpDartsInnerInstance.instance;
	}
	private static class PluginGameEngineCoreDWraImpDartsInnerInstance {
		private static final core.plugin.GameEngineCoreWrapperImpl instance = new core.plugin.GameEngineCoreWrapperImpl();
	}
	public static core.plugin.GameEngineCoreWrapperImpl getPluginGameEngineCoreDWraImpInstance() {
		return PluginGameEngineCoreDWraImpDartsInnerInstance.instance;
	}
	private static class PluginHomeWraImplDartsInnerInstance {
		private static final PluginHomeWraImpl instance = new PluginHomeWraImpl();
	}
	public static PluginHomeWraImpl getPluginHomeWraImplInstance() {
		return PluginHomeWraImplDartsInnerInstance.instance;
	}
	private static class PluginImCoreDWraImpDartsInnerInstance {
		private static final ImCoreWrapperImpl instance = new ImCoreWrapperImpl();
	}
	public static ImCoreWrapperImpl getPluginImCoreDWraImpInstance() {
		return PluginImCoreDWraImpDartsInnerInstance.instance;
	}
	private static class PluginTabCoreDWraImpDartsInnerInstance {
		private static final TabCoreWrapperImpl instance = new TabCoreWrapperImpl();
	}
	public static TabCoreWrapperImpl getPluginTabCoreDWraImpInstance() {
		return PluginTabCoreDWraImpDartsInnerInstance.instance;
	}
	private static class PluginCommunityCoreDelegateImplDartsInnerInstance {
		private static final PluginCommunityCoreDelegateImpl instance = new PluginCommunityCoreDelegateImpl();
	}
	public static PluginCommunityCoreDelegateImpl getPluginCommunityCoreDelegateImplInstance() {
		return PluginCommunityCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class PluginGameCoreDelegateImplDartsInnerInstance {
		private static final core.plugin.game.PluginGameCoreDelegateImpl instance = new core.plugin.game.PluginGameCoreDelegateImpl();
	}
	public static core.plugin.game.PluginGameCoreDelegateImpl getPluginGameCoreDelegateImplInstance() {
		return PluginGameCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class PluginGameEngineCoreDelegateImplDartsInnerInstance {
		private static final core.plugin.gameengine.PluginGameEngineDelegate instance = new core.plugin.gameengine.PluginGameEngineDelegate();
	}
	public static core.plugin.gameengine.PluginGameEngineDelegate getPluginGameEngineCoreDelegateImplInstance() {
		return PluginGameEngineCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class ImCoreDelegateImplDartsInnerInstance {
		private static final core.plugin.im.PluginImDelegate instance = new core.plugin.im.PluginImDelegate();
	}
	public static core.plugin.im.PluginImDelegate getImCoreDelegateImplInstance() {
		return ImCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class PluginImCoreDelegateImplDartsInnerInstance {
		private static final PluginImCoreDelegateImpl instance = new PluginImCoreDelegateImpl();
	}
	public static PluginImCoreDelegateImpl getPluginImCoreDelegateImplInstance() {
		return PluginImCoreDelegateImplDartsInnerInstance.instance;
	}
	/**
	 * The getter is named after the PluginDreamerMelveTecCore key, but it returns a
	 * LiveCoreActiveNotifier.
	 */
	private static class PluginDreamerMelveTecCoreDartsInnerInstance {
		private static final plugin.dreamerlive.delegate.LiveCoreActiveNotifier instance = new plugin.dreamerlive.delegate.LiveCoreActiveNotifier();
	}
	public static plugin.dreamerlive.delegate.LiveCoreActiveNotifier getPluginDreamerMelveTecCoreInstance() {
		return PluginDreamerMelveTecCoreDartsInnerInstance.instance;
	}
	private static class PluginDreamerMelveTecCoreDelegateImplDartsInnerInstance {
		private static final plugin.dreamerlive.delegate.PluginDreamerMelveTecCoreDelegateImpl instance = new plugin.dreamerlive.delegate.PluginDreamerMelveTecCoreDelegateImpl();
	}
	public static plugin.dreamerlive.delegate.PluginDreamerMelveTecCoreDelegateImpl getPluginDreamerMelveTecCoreDelegateImplInstance() {
		return PluginDreamerMelveTecCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class SyneVikDelegateImplDartsInnerInstance {
		private static final synevik.SyneVikDelegateImpl instance = new synevik.SyneVikDelegateImpl();
	}
	public static synevik.SyneVikDelegateImpl getSyneVikDelegateImplInstance() {
		return SyneVikDelegateImplDartsInnerInstance.instance;
	}
	private static class FocusCoreDelegateImplDartsInnerInstance {
		private static final FocusCoreDelegateImpl instance = new FocusCoreDelegateImpl();
	}
	public static FocusCoreDelegateImpl getFocusCoreDelegateImplInstance() {
		return FocusCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class PluginTabsCoreDelegateImplDartsInnerInstance {
		private static final PluginTabsCoreDelegateImpl instance = new PluginTabsCoreDelegateImpl();
	}
	public static PluginTabsCoreDelegateImpl getPluginTabsCoreDelegateImplInstance() {
		return PluginTabsCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class SubscriptionCoreDelegateImplDartsInnerInstance {
		private static final SubscriptionCoreDelegateImpl instance = new SubscriptionCoreDelegateImpl();
	}
	public static SubscriptionCoreDelegateImpl getSubscriptionCoreDelegateImplInstance() {
		return SubscriptionCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class UploadBs2CoreDelegateImplDartsInnerInstance {
		private static final UploadBs2CoreDelegateImpl instance = new UploadBs2CoreDelegateImpl();
	}
	public static UploadBs2CoreDelegateImpl getUploadBs2CoreDelegateImplInstance() {
		return UploadBs2CoreDelegateImplDartsInnerInstance.instance;
	}
	private static class WebViewApiCoreImplDartsInnerInstance {
		private static final WebViewApiCoreImpl instance = new WebViewApiCoreImpl();
	}
	public static WebViewApiCoreImpl getWebViewApiCoreImplInstance() {
		return WebViewApiCoreImplDartsInnerInstance.instance;
	}
	private static class PluginVPNCoreDelegateImplDartsInnerInstance {
		private static final core.plugin.vpn.PluginVpnCoreDelegateImpl instance = new core.plugin.vpn.PluginVpnCoreDelegateImpl();
	}
	public static core.plugin.vpn.PluginVpnCoreDelegateImpl getPluginVPNCoreDelegateImplInstance() {
		return PluginVPNCoreDelegateImplDartsInnerInstance.instance;
	}
	private static class GlobalPopupWindowCoreImplDartsInnerInstance {
		private static final core.popupwindow.GlobalPopupWindowCoreImpl instance = new core.popupwindow.GlobalPopupWindowCoreImpl();
	}
	public static core.popupwindow.GlobalPopupWindowCoreImpl getGlobalPopupWindowCoreImplInstance() {
		return GlobalPopupWindowCoreImplDartsInnerInstance.instance;
	}
	/**
	 * This holder backs both HomePowerCorpsCoreKey and HomePowerCorpsCoreKeyAlt. Because the same
	 * object is reached twice during init, its onDartsCreated can run at most once here.
	 */
	private static class HomePowerCorpsCoreImplDartsInnerInstance {
		private static final HomePowerCorpsCoreImpl instance = new HomePowerCorpsCoreImpl();
	}
	public static HomePowerCorpsCoreImpl getHomePowerCorpsCoreImplInstance() {
		return HomePowerCorpsCoreImplDartsInnerInstance.instance;
	}
	private static class RevenueCoreDartsInnerInstance {
		private static final core.revenue.RevenueCoreImpl instance = new core.revenue.RevenueCoreImpl();
	}
	public static core.revenue.RevenueCoreImpl getRevenueCoreInstance() {
		return RevenueCoreDartsInnerInstance.instance;
	}
	private static class ITeenageManagerImpDartsInnerInstance {
		private static final app.teenager2.ITeenageManagerImpl instance = new app.teenager2.ITeenageManagerImpl();
	}
	public static app.teenager2.ITeenageManagerImpl getITeenageManagerImpInstance() {
		return ITeenageManagerImpDartsInnerInstance.instance;
	}
	private static class UpgradeManagerDartsInnerInstance {
		private static final UpgradeManager instance = new UpgradeManager();
	}
	public static UpgradeManager getUpgradeManagerInstance() {
		return UpgradeManagerDartsInnerInstance.instance;
	}
	private static class UploadBosCoreImplDartsInnerInstance {
		private static final core.upload2bos.Upload2BosCoreImpl instance = new core.upload2bos.Upload2BosCoreImpl();
	}
	public static core.upload2bos.Upload2BosCoreImpl getUploadBosCoreImplInstance() {
		return UploadBosCoreImplDartsInnerInstance.instance;
	}
	private static class DreamerUserCoreBridgeImplDartsInnerInstance {
		private static final core.user.UserCoreBridgeImpl instance = new core.user.UserCoreBridgeImpl();
	}
	public static core.user.UserCoreBridgeImpl getDreamerUserCoreBridgeImplInstance() {
		return DreamerUserCoreBridgeImplDartsInnerInstance.instance;
	}
	/**
	 * Holds core.user.UserCoreImpl, which is a different class from the
	 * core.user.manage.UserCoreImpl imported at the top and held further down. Keep the fully
	 * qualified name when editing this holder.
	 */
	private static class DreamerUserCoreImplDartsInnerInstance {
		private static final core.user.UserCoreImpl instance = new core.user.UserCoreImpl();
	}
	public static core.user.UserCoreImpl getDreamerUserCoreImplInstance() {
		return DreamerUserCoreImplDartsInnerInstance.instance;
	}
	private static class ProfileCoreImplDartsInnerInstance {
		private static final ProfileCoreImpl instance = new ProfileCoreImpl();
	}
	public static ProfileCoreImpl getProfileCoreImplInstance() {
		return ProfileCoreImplDartsInnerInstance.instance;
	}
	private static class ProfileCoreWraApiImplDartsInnerInstance {
		private static final ProfileCoreWrapApiImpl instance = new ProfileCoreWrapApiImpl();
	}
	public static ProfileCoreWrapApiImpl getProfileCoreWraApiImplInstance() {
		return ProfileCoreWraApiImplDartsInnerInstance.instance;
	}
	private static class UserCoreDelegateDartsInnerInstance {
		private static final UserCoreDelegate instance = new UserCoreDelegate();
	}
	public static UserCoreDelegate getUserCoreDelegateInstance() {
		return UserCoreDelegateDartsInnerInstance.instance;
	}
	/**
	 * Holds core.user.manage.UserCoreImpl, the imported class. It is registered under
	 * usercache.UserInfoCacheApi, while the other UserCoreImpl is registered under
	 * DreamerUserCoreKey.
	 */
	private static class UserCoreImplDartsInnerInstance {
		private static final UserCoreImpl instance = new UserCoreImpl();
	}
	public static UserCoreImpl getUserCoreImplInstance() {
		return UserCoreImplDartsInnerInstance.instance;
	}
	private static class ForImUserCoreDartsInnerInstance {
		private static final core.user.manage.udb.ForImUserCore instance = new core.user.manage.udb.ForImUserCore();
	}
	public static core.user.manage.udb.ForImUserCore getForImUserCoreInstance() {
		return ForImUserCoreDartsInnerInstance.instance;
	}
	private static class WalletAccountCoreImpDartsInnerInstance {
		private static final wallet.core.WalletAccountCore instance = new wallet.core.WalletAccountCore();
	}
	public static wallet.core.WalletAccountCore getWalletAccountCoreImpInstance() {
		return WalletAccountCoreImpDartsInnerInstance.instance;
	}
	private static class WalletPrineVelCoreImpDartsInnerInstance {
		private static final wallet.core.WalletPrineVelCore instance = new wallet.core.WalletPrineVelCore();
	}
	public static wallet.core.WalletPrineVelCore getWalletPrineVelCoreImpInstance() {
		return WalletPrineVelCoreImpDartsInnerInstance.instance;
	}
	/**
	 * Despite the getter's name, the holder builds an app.api.impl.GlideImageLoader. init
	 * registers it under app.flavor.ImageLoader.
	 */
	private static class UnionFunImplDartsInnerInstance {
		private static final app.api.impl.GlideImageLoader instance = new app.api.impl.GlideImageLoader();
	}
	public static app.api.impl.GlideImageLoader getUnionFunImplInstance() {
		return UnionFunImplDartsInnerInstance.instance;
	}
	/**
	 * Holds a GiftCompareData, which init registers under app.privacy.ZWFunApi.
	 */
	private static class ZWFunApiImplDartsInnerInstance {
		private static final app.api.impl.GiftCompareData instance = new app.api.impl.GiftCompareData();
	}
	public static app.api.impl.GiftCompareData getZWFunApiImplInstance() {
		return ZWFunApiImplDartsInnerInstance.instance;
	}
	/**
	 * Holds an app.api.impl.UrlApiImpl, which init registers under app.privacy.PrivacyConfig
	 * rather than under a URL-named key.
	 */
	private static class ZWIUrlApiImplDartsInnerInstance {
		private static final app.api.impl.UrlApiImpl instance = new app.api.impl.UrlApiImpl();
	}
	public static app.api.impl.UrlApiImpl getZWIUrlApiImplInstance() {
		return ZWIUrlApiImplDartsInnerInstance.instance;
	}

	/**
	 * Fills the map in one pass. Block order matters only for the false-flagged entries, whose
	 * instances are requested and notified in the order the blocks appear. Each brace pair is a
	 * plain Java block that scopes its own darts and targetInstance locals, which is why every
	 * block can reuse those names.
	 */
	private void init() {
		// Assigns a fresh map. If init() ran again, it would rebuild every entry, but the holder
		// objects would carry over. Any DartsTransfer whose state was still true would then fail
		// the compare-and-set and would not get onDartsCreated a second time.
		mDartsMap = new HashMap<Class, Darts>();

	{
		 // A true-flagged entry: this block only stores the Darts. The getter runs later, whenever
		 // the Darts calls getImplInstance, never here.
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				// Returns a GlideImageLoader, despite the getter's name.
				return	getUnionFunImplInstance();
			}
        } );

		// A lookup of app.flavor.ImageLoader reaches the image loader held above.
		mDartsMap.put(app.flavor.ImageLoader.class, darts);
		
	}
	{
		 // A true-flagged entry; init only stores it.
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getZWFunApiImplInstance();
			}
        } );

		// Serves app.privacy.ZWFunApi with the GiftCompareData object.
		mDartsMap.put(app.privacy.ZWFunApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getZWIUrlApiImplInstance();
			}
        } );

		// Serves app.privacy.PrivacyConfig with the UrlApiImpl object.
		mDartsMap.put(app.privacy.PrivacyConfig.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getBearMainApiIMplInstance();
			}
        } );

		mDartsMap.put(com.yy.mobile.ylink.bridge.coreapi.IBearMainApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getUserAuthManagerImpInstance();
			}
        } );

		mDartsMap.put(userauth.UserAuthManager.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getBridgeApiImplInstance();
			}
        } );

		mDartsMap.put(app.bridgeapi.BridgeApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getZwFunImplInstance();
			}
        } );

		mDartsMap.put(app.flavor.HomeFunApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getZwFuncApiInstance();
			}
        } );

		mDartsMap.put(app.flavor.FlavorFuncApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getHSAPManagerImpInstance();
			}
        } );

		// The key is the implementation class itself, so callers must ask for
		// HsapPopupManager.class to reach this entry.
		mDartsMap.put(com.yy.mobile.plugin.dreamerhome.home.popup.HsapPopupManager.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPushRoomBroadcastCheckerImplInstance();
			}
        } );

		mDartsMap.put(pushroom.PushRoomBroadcastChecker.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getInAppPushManagerImplInstance();
			}
        } );

		mDartsMap.put(inapppush.InAppPushManager.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getUserLicenseApiImplInstance();
			}
        } );

		mDartsMap.put(license.UserLicenseApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getProfileProcessManagerImplInstance();
			}
        } );

		mDartsMap.put(profile.ProfileProcessManager.class, darts);
		
	}
	{
		 // The first of the ten false-flagged entries. Unlike the true entries, this block follows
		 // its put with an immediate instance request and a one-time notification.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPendantDataApiImplInstance();
			}
        } );

		// The put comes before the instance request, so this entry is already in the map when the
		// request and any notification happen.
		mDartsMap.put(channel.ChannelActiveService.class, darts);
		
		// Asks the Darts for its implementation while the factory is still being constructed. The
		// result decides whether onDartsCreated runs.
		final Object targetInstance = darts.getDartsInstance();
		// instanceof is false for null, so a null result, or any object that is not a
		// DartsTransfer, skips the notification. The entry stays registered either way.
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  // compareAndSet changes state from false to true in one atomic step and reports whether
		  // it did. Only the call that wins runs onDartsCreated. Example: if state starts false,
		  // this call sets it to true and runs the callback. A later block that reaches the same
		  // object sees true, gets false back, and skips the callback.
		  if (tf.state.compareAndSet(false, true)) {
		    // Runs on the thread that is building the factory. If it throws, init() stops here,
		    // every later block stays unregistered, and the constructor fails.
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getBindPhoneImplInstance();
			}
        } );

		mDartsMap.put(bindphone.BindPhoneApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getUserCoreStrategyInstance();
			}
        } );

		mDartsMap.put(usercore.IUserCoreStrategy.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getNavRestServiceImplInstance();
			}
        } );

		mDartsMap.put(restapi.RestApiRegistrar.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getNavigationUtilApiImplInstance();
			}
        } );

		mDartsMap.put(com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi.class, darts);
		
	}
	{
		 // Built with false, so the AnnounceBroCoreImpl object is requested during construction
		 // and notified once if it is a DartsTransfer.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getAnnounceBroCoreImplInstance();
			}
        } );

		mDartsMap.put(announceapi.AnnounceBroApi.class, darts);
		
		// Same request-then-notify step as the first false entry. The compare-and-set means an
		// AnnounceBroCoreImpl that was already notified is not notified again.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 // A true-flagged entry backed by the AnnounceBroMgr holder, a different object from the
		 // one just requested above.
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getAnnounceBroMgrInstance();
			}
        } );

		// AnnounceBroMgr is reachable only through broprocessor.LifecycleAware in this map.
		mDartsMap.put(broprocessor.LifecycleAware.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getAuthCoreImplInstance();
			}
        } );

		mDartsMap.put(com.yy.mobile.ylink.bridge.coreapi.AuthCoreApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getLoginStatusImplInstance();
			}
        } );

		mDartsMap.put(com.yy.core.auth.ILoginStatus.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getOneKeyPassLoginImplInstance();
			}
        } );

		// Keyed by the concrete OneKeyPassLoginImpl class, not by an interface.
		mDartsMap.put(onekey.OneKeyPassLoginImpl.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getBagCoreInstance();
			}
        } );

		// bag.BagCoreKey is the only key for the BagCoreImpl object.
		mDartsMap.put(bag.BagCoreKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getClipboardCoreDelegateImpInstance();
			}
        } );

		// Keyed by its own implementation class, ClipboardCoreDelegate.
		mDartsMap.put(app.clipboard.ClipboardCoreDelegate.class, darts);
		
	}
	{
		 // First of two keys backed by getClipboardCoreImpInstance().
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getClipboardCoreImpInstance();
			}
        } );

		mDartsMap.put(app.clipboard.ClipboardController.class, darts);
		
	}
	{
		 // A second Darts wrapper around the same getter, so ClipboardPermissionApi and
		 // ClipboardController resolve to one shared ClipboardCoreImp.
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getClipboardCoreImpInstance();
			}
        } );

		mDartsMap.put(permission.ClipboardPermissionApi.class, darts);
		
	}
	{
		 // Built with false, so the queue core is requested and notified during construction. The
		 // queue wrapper registered next is a separate object and is only stored.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getZennoRioQueueCoreImplInstance();
			}
        } );

		mDartsMap.put(zennorio.ZennoRioQueueCoreKey.class, darts);
		
		// Request-then-notify for ZennoRioQueueCoreImpl. A null or non-DartsTransfer result skips
		// the callback.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 // A true-flagged entry for the wrapper. No instance is requested during init.
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getZennoRioQueueWraImplInstance();
			}
        } );

		mDartsMap.put(common.ZennoRioQueueWraKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getGameBussImpInstance();
			}
        } );

		mDartsMap.put(gamebuss.GameBussKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getGameCenterCoreImplInstance();
			}
        } );

		mDartsMap.put(gamecenter.GameCenterCoreKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getHomeUserCoreImplInstance();
			}
        } );

		mDartsMap.put(com.yy.core.home.IHomeUserCore.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getReportFromWebCoreInstance();
			}
        } );

		mDartsMap.put(common.ReportFromWebCoreKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getLocationManagerInstance();
			}
        } );

		mDartsMap.put(location.LocationManagerKey.class, darts);
		
	}
	{
		 // Built with false; the MeTabCoreImpl object is requested right after its put.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getMeTabCoreImplInstance();
			}
        } );

		mDartsMap.put(metab.MeTabCoreKey.class, darts);
		
		// Notifies MeTabCoreImpl once, only if it is a DartsTransfer whose state is still false.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 // Built with false; ConnectivityCore is requested during construction, after
		 // MeTabCoreImpl and before the popup and power-corps entries.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getConnectivityCoreInstance();
			}
        } );

		mDartsMap.put(network.ConnectivityCoreKey.class, darts);
		
		// Same guarded one-time notification, applied to ConnectivityCore.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 // This entry and the wrapper entries after it are true-flagged and only stored. Their
		 // getters run whenever the Darts asks for them.
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginCommunityCoreWraImpInstance();
			}
        } );

		mDartsMap.put(wrapper.CommunityCoreWrapper.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginGameCoreDWraImpInstance();
			}
        } );

		mDartsMap.put(wrapper.GameCoreWrapper.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginGameEngineCoreDWraImpInstance();
			}
        } );

		mDartsMap.put(wrapper.GameEngineCoreWrapper.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginHomeWraImplInstance();
			}
        } );

		mDartsMap.put(homeapi.PluginHomeWraKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginImCoreDWraImpInstance();
			}
        } );

		mDartsMap.put(wrapper.ImCoreWrapper.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginTabCoreDWraImpInstance();
			}
        } );

		mDartsMap.put(wrapper.TabCoreWrapper.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginCommunityCoreDelegateImplInstance();
			}
        } );

		mDartsMap.put(community.CommunityCoreDelegate.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginGameCoreDelegateImplInstance();
			}
        } );

		mDartsMap.put(services.PluginGameCoreDelegateKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginGameEngineCoreDelegateImplInstance();
			}
        } );

		mDartsMap.put(services.PluginGameEngineCoreDelegateKey.class, darts);
		
	}
	{
		 // getImCoreDelegateImplInstance() returns a PluginImDelegate. That object is distinct
		 // from the PluginImCoreDelegateImpl registered in the next block.
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getImCoreDelegateImplInstance();
			}
        } );

		// block.BlockService resolves to the PluginImDelegate object.
		mDartsMap.put(block.BlockService.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginImCoreDelegateImplInstance();
			}
        } );

		// navigation.ImDialogService resolves to PluginImCoreDelegateImpl, not to the
		// PluginImDelegate used for BlockService.
		mDartsMap.put(navigation.ImDialogService.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginDreamerMelveTecCoreInstance();
			}
        } );

		// The PluginDreamerMelveTecCoreKey key resolves to a LiveCoreActiveNotifier.
		mDartsMap.put(livecore.PluginDreamerMelveTecCoreKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginDreamerMelveTecCoreDelegateImplInstance();
			}
        } );

		mDartsMap.put(app.api.DreamerLiveCoreDelegate.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getSyneVikDelegateImplInstance();
			}
        } );

		mDartsMap.put(rncore.SyviRel.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getFocusCoreDelegateImplInstance();
			}
        } );

		mDartsMap.put(focuscore.FocusCoreDelegateKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginTabsCoreDelegateImplInstance();
			}
        } );

		// navigation.WebViewNavigator is served by PluginTabsCoreDelegateImpl.
		mDartsMap.put(navigation.WebViewNavigator.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getSubscriptionCoreDelegateImplInstance();
			}
        } );

		mDartsMap.put(subscription.SubscriptionCoreDelegate.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getUploadBs2CoreDelegateImplInstance();
			}
        } );

		// upload.UploadService is served by UploadBs2CoreDelegateImpl. That is a different object
		// from the Upload2BosCoreImpl registered later under bs2.Bs2Uploader.
		mDartsMap.put(upload.UploadService.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getWebViewApiCoreImplInstance();
			}
        } );

		mDartsMap.put(webapi.WebViewApi2.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getPluginVPNCoreDelegateImplInstance();
			}
        } );

		mDartsMap.put(vpn.PluginVPNCoreDelegateKey.class, darts);
		
	}
	{
		 // Built with false; GlobalPopupWindowCoreImpl is requested during construction.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getGlobalPopupWindowCoreImplInstance();
			}
        } );

		mDartsMap.put(popupwindow.GlobalPopupWindowCoreKey.class, darts);
		
		// One-time notification for the popup window core, guarded by its state flag.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 // First of two false-flagged entries that share getHomePowerCorpsCoreImplInstance().
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getHomePowerCorpsCoreImplInstance();
			}
        } );

		mDartsMap.put(homepowercorps.HomePowerCorpsCoreKey.class, darts);
		
		// If the object is a DartsTransfer with state false, this is the call that sets state to
		// true and runs onDartsCreated.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 // The second key for the same HomePowerCorpsCoreImpl object, with its own Darts wrapper.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getHomePowerCorpsCoreImplInstance();
			}
        } );

		mDartsMap.put(homepowercorpsalt.HomePowerCorpsCoreKeyAlt.class, darts);
		
		// On a DartsTransfer, state is already true after the block above, so compareAndSet
		// returns false and no second callback runs. Across both keys the object gets
		// onDartsCreated once.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getRevenueCoreInstance();
			}
        } );

		mDartsMap.put(revenue.RevenueCoreKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getITeenageManagerImpInstance();
			}
        } );

		mDartsMap.put(teenager.ITeenageManagerKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getUpgradeManagerInstance();
			}
        } );

		mDartsMap.put(services.UpgradeManagerKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getUploadBosCoreImplInstance();
			}
        } );

		// bs2.Bs2Uploader resolves to Upload2BosCoreImpl, despite the BOS and BS2 naming in the
		// two upload entries.
		mDartsMap.put(bs2.Bs2Uploader.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getDreamerUserCoreBridgeImplInstance();
			}
        } );

		// A true-flagged entry for the bridge object, keyed by DreamerUserCoreBridgeKey.
		mDartsMap.put(com.yy.mobile.dreamer.baseapi.common.DreamerUserCoreBridgeKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getDreamerUserCoreImplInstance();
			}
        } );

		// DreamerUserCoreKey resolves to core.user.UserCoreImpl, the fully qualified one.
		mDartsMap.put(com.garvato.core.user.DreamerUserCoreKey.class, darts);
		
	}
	{
		 // Built with false; ProfileCoreImpl is requested during construction, just before the
		 // profile wrapper.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getProfileCoreImplInstance();
			}
        } );

		mDartsMap.put(profile.ProfileCoreKey.class, darts);
		
		// One-time notification for ProfileCoreImpl, guarded by the compare-and-set.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 // Built with false; ProfileCoreWrapApiImpl has its own holder, so it is a separate object
		 // from ProfileCoreImpl and is notified on its own.
		 Darts darts = new Darts(false, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getProfileCoreWraApiImplInstance();
			}
        } );

		mDartsMap.put(profilewrap.ProfileCoreWrapApi.class, darts);
		
		// The last request-then-notify step in init. Entries after it are only stored.
		final Object targetInstance = darts.getDartsInstance();
		if(targetInstance != null && targetInstance instanceof DartsTransfer){
		  final DartsTransfer tf = (DartsTransfer) targetInstance;
		  if (tf.state.compareAndSet(false, true)) {
		    tf.onDartsCreated();
		  }
		}
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getUserCoreDelegateInstance();
			}
        } );

		mDartsMap.put(userdelegate.UserCoreDelegateKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getUserCoreImplInstance();
			}
        } );

		// usercache.UserInfoCacheApi resolves to the imported core.user.manage.UserCoreImpl.
		mDartsMap.put(usercache.UserInfoCacheApi.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getForImUserCoreInstance();
			}
        } );

		// usercore.ForImUserCoreKey resolves to ForImUserCore.
		mDartsMap.put(usercore.ForImUserCoreKey.class, darts);
		
	}
	{
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getWalletAccountCoreImpInstance();
			}
        } );

		mDartsMap.put(walletaccount.WalletAccountCoreKey.class, darts);
		
	}
	{
		 // The last entry. Once this block finishes, init() returns and the map is complete.
		 Darts darts = new Darts(true, new Darts.InnerClass() {
			@Override
			public Object getImplInstance() {
				return	getWalletPrineVelCoreImpInstance();
			}
        } );

		// prinevel.WalletPrineVelCoreKey resolves to the WalletPrineVelCore object. It is
		// true-flagged and not requested during construction.
		mDartsMap.put(prinevel.WalletPrineVelCoreKey.class, darts);
		
	}
	}
}
