/*
 * Forwards navigation requests arriving through the DreamerNavigationUtilApi bridge to the pages
 * and services that handle them. Each public method first logs its name and arguments through
 * LogInjectManager, then takes one of four routes: a static NavigationUtils helper, a service
 * looked up through ServiceLocator or DartsApi, a PluginTask posted on the EventBus for the
 * user-info pages, or the DeepLinkHelper and NavigationProxy handlers for links and navigation
 * strings. Where a lookup is checked against null, a missing service means the request is dropped
 * without an error. The class keeps no state of its own beyond two log tags, so its methods can be
 * called in any order. Shared state is touched only through HeartStatistics, which the toChannel
 * methods update just before entering a channel.
 */
package com.yy.mobile.plugin.dreamerhome.utils;

import services.ChannelService;
import services.ChatService;
import services.CustomerServiceService;
import services.MomentService;
import services.PlayerCenterService;

import anchor.DraraTecService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.core.wellato.HeartStatistics;
import com.yy.mobile.plugin.EventBus;
import com.yy.mobile.plugin.PluginTask;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi;
import com.yy.peiwan.util.GlobleActivityManager;
import service.ServiceLocator;

import java.util.ArrayList;

/**
 * 跳转工具类
 */
public class NavigationUtilApiImpl extends DreamerNavigationUtilApi {
    /**
     * Tag for ordinary Logger output, including the lines written from inside the posted
     * PluginTasks.
     */
    private static final String TAG = "NavigationUtilApiImpl";
    /**
     * Tag for the LogInjectManager entry records that each public method writes first, with its
     * own name followed by its arguments in an Object array.
     */
    private static final String INJECT_TAG = "Inject_NavigationUtilApiImpl";

    /**
     * Shorthand for the three-argument form with mode 0; for example, toUserInfoDialog(ctx, 42)
     * ends up in NavigationUtils.toUserInfoDialog(ctx, 42, 0).
     */
    public void toUserInfoDialog(Context context, long uid) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toUserInfoDialog", context, uid});
        toUserInfoDialog(context, uid, 0);
    }

    public void toUserInfoDialog(Context activity, long uid, int mode) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toUserInfoDialog", activity, uid, mode});
        // The dialog is opened from a PluginTask handed to the EventBus rather than called
        // directly. The anonymous task captures activity, uid and mode, so they must still be
        // usable whenever the bus runs it.
        EventBus.getInstance().postEvent(new PluginTask("toUserInfoDialog") {
            @Override
            public void run() {
                LogInjectManager.info("Inject_NavigationUtilApiImpl$3", new Object[]{"run"});
                Logger.info(TAG, "toUserInfo..");
                NavigationUtils.toUserInfoDialog(activity, uid, mode);
            }
        });
    }

    /**
     * Picks the Activity that will handle deep link l and hands both to
     * DeepLinkHelper.DeepLinkHandler.
     */
    @Override
    public void link(Activity activity, String l) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"link", activity, l});
        // 传入的 Activity 为空时，改用当前 Activity
        if (activity == null) {
            Activity temp = GlobleActivityManager.INSTANCE.getLifeCallback().getCurrentActivity();
            if (temp != null) {
                activity = temp;
            }
        }
        com.yy.mobile.util.log.Logger.info(TAG, "link mAct =" + activity);
        // If there is neither a given Activity nor a current one, the link is dropped after the
        // log line and the caller gets no signal.
        if (activity != null)
            DeepLinkHelper.DeepLinkHandler.handleLink(l, activity);
    }

    /**
     * Answers from DeepLinkHelper alone whether l may be opened without a logged-in user, so
     * callers can decide before calling link.
     */
    @Override
    public boolean linkIsCanNoLogin(String l) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"linkIsCanNoLogin", l});
        return DeepLinkHelper.DeepLinkHandler.canLinkWithoutLogin(l);
    }

    /**
     * Enters a channel with extra args through ChannelService. topSid and subSid are passed
     * through unchanged.
     */
    @Override
    public void toChannel(Context context, long topSid, long subSid, String templateId, Bundle args,String chnEnt) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toChannel", context, topSid, subSid, templateId, args, chnEnt});
        com.yy.mobile.util.log.Logger.debug(TAG, "toChannel() called with: context = [" + context + "], sid = [" + topSid + "], ssid = [" + subSid + "], templateId = [" + templateId + "], args = [" + args + "], chnEnt = ["+chnEnt+"]");
        ChannelService channelService = (ChannelService) ServiceLocator.getService(ChannelService.class);
        // When ChannelService is missing, neither the statistic nor the channel entry happens, so
        // HeartStatistics keeps whatever chnEnt it held before.
        if (channelService != null){
            // The entry source is stored before toChannel, so it is already in place by the time
            // the channel service runs.
            HeartStatistics.instance().setChnEnt(chnEnt);
            channelService.toChannel(context,topSid, subSid, templateId, args);
        }
    }

    /**
     * Same as the Bundle overload but calls the service's four-argument toChannel, so no extra
     * args reach the channel.
     */
    public void toChannel(Context context, long topSid, long subSid, String templateId, String chnEnt) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toChannel", context, topSid, subSid, templateId, chnEnt});
        com.yy.mobile.util.log.Logger.debug(TAG, "toChannel() called with: context = [" + context + "], sid = [" + topSid + "], ssid = [" + subSid + "], templateId = [" + templateId + "], chnEnt = ["+chnEnt+"]");
        ChannelService channelService = (ChannelService) ServiceLocator.getService(ChannelService.class);
        if (channelService != null){
            HeartStatistics.instance().setChnEnt(chnEnt);
            channelService.toChannel(context,topSid, subSid, templateId);
        }
    }

    public void toRegister(Activity act) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toRegister", act});
        NavigationUtils.toRegister(act);
    }

    /**
     * Looks up ChannelService through DartsApi rather than ServiceLocator; a null result leaves
     * the card unopened.
     */
    public void openUserCard(Long uid, Context context) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"openUserCard", uid, context});
        ChannelService service = DartsApi.getDartsNullable(ChannelService.class);
        if (service != null) {
            service.openUserCard(uid, context);
        }
    }

    public void toEnvSetting(Context context) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toEnvSetting", context});
        NavigationUtils.toEnvSetting(context);
    }

    /**
     * Defaults mode to 0 and delegates, so the page still opens through the event-bus task below.
     */
    @Override
    public void toUserInfo(Context context, long uid) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toUserInfo", context, uid});
        toUserInfo(context, uid, 0);
    }

    /**
     * Deferred into a PluginTask like toUserInfoDialog; here NavigationUtils.toUserInfoFrom builds
     * the page when the task runs.
     */
    public void toUserInfo(Context context, long uid, int mode) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toUserInfo", context, uid, mode});
        EventBus.getInstance().postEvent(new PluginTask("toUserInfo") {
            @Override
            public void run() {
                LogInjectManager.info("Inject_NavigationUtilApiImpl$1", new Object[]{"run"});
                Logger.info(TAG, "toUserInfo..");
                NavigationUtils.toUserInfoFrom(context, uid, mode);
            }
        });
    }

    /**
     * Tab overload with mode 0; for example, toUserInfo(ctx, 7, "x") reaches
     * NavigationUtils.toUserInfoWithTab(ctx, 7, 0, "x") once the posted task runs.
     */
    public void toUserInfo(Context context, long uid, String tab) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toUserInfo", context, uid, tab});
        toUserInfo(context, uid, 0, tab);
    }

    /**
     * Only this route passes a tab name on, and it is forwarded to NavigationUtils without being
     * checked.
     */
    public void toUserInfo(Context context, long uid, int mode, String tab) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toUserInfo", context, uid, mode, tab});
        EventBus.getInstance().postEvent(new PluginTask("toUserInfoDialog") {
            @Override
            public void run() {
                LogInjectManager.info("Inject_NavigationUtilApiImpl$2", new Object[]{"run"});
                Logger.info(TAG, "toUserInfo..");
                NavigationUtils.toUserInfoWithTab(context, uid, mode, tab);
            }
        });
    }

    /**
     * The tab name goes straight to NavigationUtils.toMain2; no check against known tabs happens
     * here.
     */
    public void toMain(Context context, String tabName) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toMain", context, tabName});
        NavigationUtils.toMain2(context, tabName);
    }

    /**
     * dialogTag is forwarded unchanged, so whatever dialog it names is opened by NavigationUtils
     * after the main page.
     */
    public void toMainAndShowDialog(Activity activity, String dialogTag) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toMainAndShowDialog", activity, dialogTag});
        NavigationUtils.toMainAndShowDialog2(activity, dialogTag);
    }

    public void toLogin(Context context, boolean fromAnchor, boolean isShortLogin) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toLogin", context, fromAnchor, isShortLogin});
        NavigationUtils.toLoginHalfDialog(context, fromAnchor);
    }

    public void toYYAcountLoginAcitivity(Context context, boolean isFromAnchor) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toYYAcountLoginAcitivity", context, isFromAnchor});
        NavigationUtils.toYYAccountLogin(context, isFromAnchor);
    }

    /**
     * Opens the web view through CustomerServiceService when DartsApi returns one. url and
     * fullScreen are passed on untouched.
     */
    public void toJSSupportedWebView(Activity context, String url, boolean fullScreen) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toJSSupportedWebView", context, url, fullScreen});
        CustomerServiceService service = DartsApi.getDartsNullable(CustomerServiceService.class);
        if (service != null) {
            service.toJSSupportedWebView(context, url, fullScreen);
        }
    }

    public void toMobilePhoneAuthTokenActivity(Activity activity) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toMobilePhoneAuthTokenActivity", activity});
        // Uses getDarts with a notNull callback instead of an explicit null check, so the activity
        // reaches the service only inside apply.
        DartsApi.getDarts(CustomerServiceService.class)
                .notNull(new CompatOptional.Function<CustomerServiceService>() {
                    @Override
                    public void apply(CustomerServiceService custom) {
                        LogInjectManager.info("Inject_NavigationUtilApiImpl$4", new Object[]{"apply", custom});
                        custom.toMobilePhoneAuthTokenActivity(activity);
                    }
                });

    }

    /**
     * isFrom selects the page: true opens NavigationUtils.toCloseTeenagerModePage, and false opens
     * NavigationUtils.toTeenagerModePage.
     */
    public void toTeenagerModePage(Context context, boolean isFrom) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toTeenagerModePage", context, isFrom});
        if (isFrom)
            NavigationUtils.toCloseTeenagerModePage(context);
        else
            NavigationUtils.toTeenagerModePage(context);
    }

    /**
     * Opens the same page as toTeenagerModePage(context, false), whatever isFrom holds.
     */
    public void toTeenagersMode(Context context, boolean isFrom) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toTeenagersMode", context, isFrom});
        NavigationUtils.toTeenagerModePage(context);

    }

    public void toSMSDownVerificationActivity(Activity activity) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toSMSDownVerificationActivity", activity});
        // This Logger line, together with the one inside apply, shows in the log whether the
        // service callback was reached after the request came in.
        Logger.info(TAG, "toSMSDownVerificationActivity");

        DartsApi.getDarts(CustomerServiceService.class)
                .notNull(new CompatOptional.Function<CustomerServiceService>() {
                    @Override
                    public void apply(CustomerServiceService custom) {
                        LogInjectManager.info("Inject_NavigationUtilApiImpl$5", new Object[]{"apply", custom});
                        Logger.info(TAG, "toSMSDownVerificationActivity apply");

                        custom.toSMSDownVerificationActivity(activity);
                    }
                });
    }

    /**
     * Up-verification counterpart of the method above; it follows the same notNull pattern but has
     * no Logger lines.
     */
    public void toSMSUpVerificationActivity(Activity activity) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toSMSUpVerificationActivity", activity});
        DartsApi.getDarts(CustomerServiceService.class)
                .notNull(new CompatOptional.Function<CustomerServiceService>() {
                    @Override
                    public void apply(CustomerServiceService custom) {
                        LogInjectManager.info("Inject_NavigationUtilApiImpl$6", new Object[]{"apply", custom});
                        custom.toSMSUpVerificationActivity(activity);
                    }
                });
    }

    /**
     * The raw ArrayList and currentItem go unchanged to toPhotoListDisplay; no bounds check on
     * currentItem happens here.
     */
    public void toNormalPhotoPreview(Context context, ArrayList list, int currentItem) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toNormalPhotoPreview", context, list, currentItem});
        CustomerServiceService service = (CustomerServiceService)
                ServiceLocator.getService(CustomerServiceService.class);
        if (service != null) {
            service.toPhotoListDisplay(context, list, currentItem);
        }
    }

    /**
     * Same lookup as toNormalPhotoPreview, but it also passes bundle to the V2 display method.
     */
    public void toNormalPhotoPreviewV2(Context context, ArrayList list, int currentItem,
                                       Bundle bundle) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toNormalPhotoPreviewV2", context, list, currentItem, bundle});
        CustomerServiceService service = (CustomerServiceService)
                ServiceLocator.getService(CustomerServiceService.class);
        if (service != null) {
            service.toPhotoListDisplayV2(context, list, currentItem, bundle);
        }
    }

    /**
     * Both player entries look up PlayerCenterService on every call and skip the start when it is
     * absent.
     */
    public void toPlayerPreviewActivity(Activity context, Bundle args) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toPlayerPreviewActivity", context, args});
        PlayerCenterService service = (PlayerCenterService) ServiceLocator.getService
                (PlayerCenterService.class);
        if (service != null) {
            service.startPlayerCenterPreviewActivity(context, args);
        }
    }

    public void tosCommunityVideoActivity(Context context, Bundle args) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"tosCommunityVideoActivity", context, args});
        PlayerCenterService service = (PlayerCenterService) ServiceLocator.getService
                (PlayerCenterService.class);
        if (service != null) {
            service.startCommunityVideoActivity(context, args);
        }
    }

    /**
     * Each ChatService method repeats the lookup on every call and caches nothing, so every call
     * sees whatever ServiceLocator returns at that moment.
     */
    public void toMessageListDialog(Context context) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toMessageListDialog", context});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toMessageListDialog(context);
        }
    }

    /**
     * tab and date are forwarded unchanged to toSysNotificationDialog.
     */
    public void toSysNotification(Context context, long tab, String date) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toSysNotification", context, tab, date});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toSysNotificationDialog(context, tab, date);
        }
    }

    /**
     * srcId is passed through unchanged with uid to toPersonalChatDialog.
     */
    public void toPersonChatDialog(Context context, long uid, int srcId) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toPersonChatDialog", context, uid, srcId});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toPersonalChatDialog(context, uid, srcId);
        }
    }

    /**
     * The toPersonalChat overloads differ only in which toPersonalChatActivity overload they
     * reach, chosen by their parameter lists. This one passes a single long and the int.
     */
    public void toPersonalChat(Activity activity, long tab, int i) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toPersonalChat", activity, tab, i});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toPersonalChatActivity(activity, tab, i);
        }
    }

    @Override
    public void toPersonalChat(Activity activity, long tab, int i, boolean isRotation) {
        // Like the neighbouring overloads, this one does nothing when no ChatService is
        // registered.
        LogInjectManager.info(INJECT_TAG, new Object[]{"toPersonalChat", activity, tab, i, isRotation});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toPersonalChatActivity(activity, tab, i, isRotation);
        }
    }

    /**
     * Passes both sessionId and uid, so the service receives two longs rather than the single one
     * of the shorter overload.
     */
    @Override
    public void toPersonalChat(Activity activity, long sessionId, long uid, int i) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toPersonalChat", activity, sessionId, uid, i});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toPersonalChatActivity(activity, sessionId, uid, i);
        }
    }

    /**
     * Adds skillName to the sessionId form; it is forwarded without a null check.
     */
    public void toPersonalChat(Activity activity, long sessionId, long uid, int i, String
            skillName) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toPersonalChat", activity, sessionId, uid, i, skillName});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toPersonalChatActivity(activity, sessionId, uid, i, skillName);
        }
    }

    @Override
    public void toPersonalChat(Activity activity, long sessionId, long uid, int i, String
            skillName, boolean isRotation) {
        // Also does nothing when no ChatService is registered.
        LogInjectManager.info(INJECT_TAG,
                new Object[]{"toPersonalChat", activity, sessionId, uid, i, skillName, isRotation});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toPersonalChatActivity(activity, sessionId, uid, i, skillName, isRotation);
        }
    }


    /**
     * The fade and slide starts are thin wrappers over NavigationUtils, and each passes context
     * and Intent unchanged.
     */
    public void fadeStartActivity(Context context, Intent intent) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"fadeStartActivity", context, intent});
        NavigationUtils.fadeStartActivity(context, intent);
    }

    public void slideStartActivity(Context context, Intent i) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"slideStartActivity", context, i});
        NavigationUtils.slideStartActivity(context, i);
    }

    /**
     * requestCode is handed through, so the caller's result handling receives the code it chose.
     */
    public void slideStartActivityForResult(Context context, Intent i, int requestCode) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"slideStartActivityForResult", context, i, requestCode});
        NavigationUtils.slideStartActivityForResult(context, i, requestCode);
    }


    /**
     * The detail page opens only when MomentService is registered; uid and momentId go through in
     * that order.
     */
    public void toMomentDetailActivity(Activity activity, long uid, long momentId) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toMomentDetailActivity", activity, uid, momentId});
        MomentService momentService = (MomentService) ServiceLocator.getService(MomentService.class);
        if (momentService != null) {
            momentService.toMomentDetailActivity(activity, uid, momentId);
        }
    }

    /**
     * token and fromPath are forwarded to CustomerServiceService.toTeenRoomActivity with no checks
     * here.
     */
    public void toTeenRoomActivity(Context context, String token, String fromPath) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toTeenRoomActivity", context, token, fromPath});
        CustomerServiceService service = (CustomerServiceService)
                ServiceLocator.getService(CustomerServiceService.class);
        if (service != null) {
            service.toTeenRoomActivity(context, token, fromPath);
        }
    }

    /**
     * The ids i and tab are forwarded in the same order to toGroupChatActivity.
     */
    @Override
    public void toGroupChat(Activity activity, long i, long tab) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toGroupChat", activity, i, tab});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toGroupChatActivity(activity, i, tab);
        }
    }

    /**
     * Uses the alias-id route of ChatService, which takes only tab.
     */
    @Override
    public void toGroupChatWithAliasId(Activity activity, long tab) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"toGroupChatWithAliasId", activity, tab});
        ChatService service = (ChatService) ServiceLocator.getService(ChatService.class);
        if (service != null) {
            service.toGroupChatWithAliasId(activity, tab);
        }
    }

    /**
     * DraraTecService comes from DartsApi. Note the argument order: the service takes the view
     * first, then uid, then a fixed true.
     */
    public void clickAnchorGradle(Long uid, View view) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"clickAnchorGradle", uid, view});
        DraraTecService service = DartsApi.getDartsNullable(DraraTecService.class);
        if (service != null) {
            service.clickDraraTec(view, uid, true);
        }
    }

    /**
     * Navigation strings go to the NavigationProxy singleton, and object is passed through untyped
     * for it to interpret.
     */
    public void handleNavString(Activity activity, String str, Object object) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"handleNavString", activity, str, object});
        NavigationProxy.getInstance().handleNavString(activity, str, object);
    }

    @Override
    public void setChannelVolume(int volume) {
        LogInjectManager.info(INJECT_TAG, new Object[]{"setChannelVolume", volume});
        // volume reaches ChannelService.setVolume without any range check here; nothing happens
        // when DartsApi returns null.
        ChannelService service = (ChannelService) DartsApi.getDartsNullable(ChannelService.class);
        if (service != null) {
            service.setVolume(volume);
        }
    }
}
