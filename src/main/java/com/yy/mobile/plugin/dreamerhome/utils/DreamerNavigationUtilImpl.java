/*
 * Exposes app navigation (user cards and info pages, chat screens, channels, web views, photo
 * previews, login and mode pages, scheme links) by forwarding each request to another component.
 * Every public method first reports its own name and arguments to LogInjectManager under the tag
 * "Inject_NavigationUtilApiImpl", then makes one of these hand-offs: a static NavigationUtils
 * helper; a service looked up through CoreManager.getCore or DartsApi and null-checked before use;
 * an event posted to PluginDispatcher; or the SkipLink and NavRestHandler singletons. The class
 * keeps no state of its own. Shorter overloads fill a missing int with 0 and call a longer
 * overload, which does the actual hand-off.
 */
package com.yy.mobile.plugin.dreamerhome.utils;

import community.CommunityCoreDelegate;

import navigation.ChannelNavigationApi;
import navigation.ImDialogService;
import navigation.RnCoreDelegate;
import navigation.WebViewNavigator;

import anchor.ToastUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.core.wellato.HeartStatistics;
import com.yy.mobile.plugin.ZennoRioQueueWraKey;
import com.yy.mobile.plugin.PluginDispatcher;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi;
import com.yy.peiwan.util.GlobleActivityManager;
import com.garvato.core.CoreManager;

import java.util.ArrayList;

/**
 * Has no fields, so calls from any thread share nothing here. What each navigation actually does
 * is decided by the component it is handed to.
 */
public class DreamerNavigationUtilImpl extends DreamerNavigationUtilApi {

    /**
     * Fills the missing int with 0. For example, toUserInfoDialog(ctx, 42) posts an event that
     * later calls NavigationUtils.toUserInfoDialog(ctx, 42, 0).
     */
    public void toUserInfoDialog(final Context context, final long j) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toUserInfoDialog", context, j});
        toUserInfoDialog(context, j, 0);
    }

    public void toUserInfoDialog(final Context context, final long j, final int i) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toUserInfoDialog", context, j, i});
        // The parameters are final because the anonymous event's run body captures them. The
        // dialog opens from run(), whenever PluginDispatcher executes the posted event, so callers
        // must not assume it is showing when this method returns.
        PluginDispatcher.instance().postEvent(new ZennoRioQueueWraKey("toUserInfoDialog") {
            @Override
            public void run() {
                // The "$3" suffix on the run log tag tells this event apart from the "$1" and "$2"
                // events posted by the toUserInfo overloads.
                LogInjectManager.info("Inject_NavigationUtilApiImpl$3", new Object[]{"run"});
                Logger.i("NavigationUtilApiImpl", "toUserInfo..");
                NavigationUtils.toUserInfoDialog(context, j, i);
            }
        });
    };

    public void toUserInfo(final Context context, final long j, final int i) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toUserInfo", context, j, i});
        // Follows the same deferred pattern as toUserInfoDialog, but the event is keyed
        // "toUserInfo" and run() calls NavigationUtils.toUserInfo with the int forwarded
        // unchanged.
        PluginDispatcher.instance().postEvent(new ZennoRioQueueWraKey("toUserInfo") {
            @Override
            public void run() {
                LogInjectManager.info("Inject_NavigationUtilApiImpl$1", new Object[]{"run"});
                Logger.i("NavigationUtilApiImpl", "toUserInfo..");
                NavigationUtils.toUserInfo(context, j, i);
            }
        });
    };

    public void toMobilePhoneAuthTokenActivity(final Activity activity) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toMobilePhoneAuthTokenActivity", activity});
        // The navigator call sits inside the callback handed to notNull rather than being made
        // directly, so this method never dereferences the lookup result itself.
        DartsApi.getDarts(WebViewNavigator.class).notNull(new CompatOptional.Function<WebViewNavigator>() {
            public void apply(WebViewNavigator webViewNavigator) {
                LogInjectManager.info("Inject_NavigationUtilApiImpl$4", new Object[]{"apply", webViewNavigator});
                webViewNavigator.toMobilePhoneAuthTokenActivity(activity);
            }
        });
    };

    public void toSMSDownVerificationActivity(final Activity activity) {
         LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toSMSDownVerificationActivity", activity});
         // Logs once before the lookup and once inside apply. A log that has the first line but
         // not "toSMSDownVerificationActivity apply" shows the callback was never reached.
         Logger.i("NavigationUtilApiImpl", "toSMSDownVerificationActivity");
         DartsApi.getDarts(WebViewNavigator.class).notNull(new CompatOptional.Function<WebViewNavigator>() {
             public void apply(WebViewNavigator webViewNavigator) {
                 LogInjectManager.info("Inject_NavigationUtilApiImpl$5", new Object[]{"apply", webViewNavigator});
                 Logger.i("NavigationUtilApiImpl", "toSMSDownVerificationActivity apply");
                 webViewNavigator.toSMSDownVerificationActivity(activity);
             }
         });
    };

    /**
     * Same callback pattern as the other verification screens, with only the injection log and no
     * Logger line.
     */
    public void toSMSUpVerificationActivity(final Activity activity) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toSMSUpVerificationActivity", activity});
        DartsApi.getDarts(WebViewNavigator.class).notNull(new CompatOptional.Function<WebViewNavigator>() {
            public void apply(WebViewNavigator webViewNavigator) {
                LogInjectManager.info("Inject_NavigationUtilApiImpl$6", new Object[]{"apply", webViewNavigator});
                webViewNavigator.toSMSUpVerificationActivity(activity);
            }
        });
    };

    /**
     * Passes all three arguments unchanged to the NavRestHandler singleton. The Object argument is
     * not inspected or cast here.
     */
    public void handleNavString(Activity activity, String str, Object obj) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"handleNavString", activity, str, obj});
        NavRestHandler.getInstance().handleNavString(activity,str,obj);
    };

    /**
     * Picks the activity that SkipLink will run the scheme against. For example, link(null, "x")
     * with foreground activity A calls skipCmd("x", A). With no foreground activity it logs "link
     * mAct =null" and returns without calling SkipLink.
     */
    @Override
    public void link(Activity activity,String scheme) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"link", activity, scheme});
        Activity mAct = activity;
        // Fall back to the current foreground activity
        if(activity == null){
            Activity av = GlobleActivityManager.INSTANCE.getLifeCallback().getCurrentActivity();
            if(av != null){
                mAct = av;
            }
        }
        Logger.i("NavigationUtilApiImpl", "link mAct ="+mAct);
        // This guard keeps a null activity from ever reaching skipCmd. An unresolvable activity
        // silently drops the scheme.
        if(mAct != null){
            SkipLink.INSTANCE.skipCmd(scheme,mAct);
        }
    };

    /**
     * The answer comes entirely from SkipLink.cmdIsCanNoLogin. Nothing is logged or checked here
     * besides the injection log.
     */
    @Override
    public boolean linkIsCanNoLogin(String url) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"linkIsCanNoLogin", url});
        return SkipLink.INSTANCE.cmdIsCanNoLogin(url);
    };

    /**
     * Looks up WebViewNavigator through CoreManager.getCore and forwards to toPhotoListDisplay. If
     * no such core is registered, the preview is skipped with no error. The raw ArrayList and the
     * index are passed through unchecked.
     */
    public void toNormalPhotoPreview(Context activity, ArrayList photoList, int currentIndex) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toNormalPhotoPreview", activity, photoList, currentIndex});
        WebViewNavigator jsSupportedWebViewImpl = CoreManager.getCore(WebViewNavigator.class);
        if (jsSupportedWebViewImpl != null) {
            jsSupportedWebViewImpl.toPhotoListDisplay(activity,photoList,currentIndex);
        }
    };

    /**
     * Differs from toNormalPhotoPreview only in the extra Bundle, which is forwarded as the fourth
     * argument of toPhotoListDisplayV2.
     */
    public void toNormalPhotoPreviewV2(Context activity, ArrayList photoList, int currentIndex,Bundle method) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toNormalPhotoPreviewV2", activity, photoList, currentIndex, method});
        WebViewNavigator jsSupportedWebViewImpl = CoreManager.getCore(WebViewNavigator.class);
        if (jsSupportedWebViewImpl != null) {
            jsSupportedWebViewImpl.toPhotoListDisplayV2(activity,photoList,currentIndex,method);
        }
    };

    /**
     * ImDialogService methods in this class all follow one pattern: fetch the core, null-check it,
     * then make a single forwarding call. An absent service turns the request into a no-op.
     */
    public void toMessageListDialog(Context context) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toMessageListDialog", context});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toMessageListDialog(context);
        }
    };

    /**
     * messageId and url reach toSysNotificationDialog unchanged. No check is made on either value.
     */
    public void toSysNotification(Context context, long messageId, String url) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toSysNotification", context, messageId, url});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toSysNotificationDialog(context, messageId, url);
        }
    };

    /**
     * This helper and the two below it do no lookup. Each goes straight to the matching
     * NavigationUtils static, with the Intent and, for the ForResult variant, the requestCode
     * passed unchanged.
     */
    public void slideStartActivity(Context context, Intent intent) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"slideStartActivity", context, intent});
        NavigationUtils.slideStartActivity(context, intent);
    };

    public void slideStartActivityForResult(Context context, Intent intent, int requestCode) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"slideStartActivityForResult", context, intent, requestCode});
        NavigationUtils.slideStartActivityForResult(context, intent, requestCode);
    };

    public void fadeStartActivity(Context context, Intent intent) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"fadeStartActivity", context, intent});
        NavigationUtils.fadeStartActivity(context, intent);
    };

    /**
     * Uses DartsApi.getDartsNullable with a cast, where the photo-preview and teen-room methods
     * use CoreManager.getCore. The same WebViewNavigator type is therefore obtained two ways in
     * this class.
     */
    public void toJSSupportedWebView(Activity activity, String url, boolean fullScreen) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toJSSupportedWebView", activity, url, fullScreen});
        WebViewNavigator jsSupportedWebViewImpl = (WebViewNavigator) DartsApi.getDartsNullable(WebViewNavigator.class);
        if (jsSupportedWebViewImpl != null) {
            jsSupportedWebViewImpl.toJSSupportedWebView(activity, url, fullScreen);
        }
    };

    /**
     * url and invokeInfo are forwarded as given to toTeenRoomActivity, and only when the
     * CoreManager lookup returns a navigator.
     */
    public void toTeenRoomActivity(Context context, String url, String invokeInfo) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toTeenRoomActivity", context, url, invokeInfo});
        WebViewNavigator jsSupportedWebViewImpl = CoreManager.getCore(WebViewNavigator.class);
        if (jsSupportedWebViewImpl != null) {
            jsSupportedWebViewImpl.toTeenRoomActivity(context, url, invokeInfo);
        }
    };

    /**
     * The toPersonalChat overloads differ only in their arguments. Each calls the
     * toPersonalChatActivity overload with the same argument list, so adding a variant here needs
     * a matching method on ImDialogService.
     */
    public void toPersonalChat(final Activity activity, final long uid, final int fromType) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toPersonalChat", activity, uid, fromType});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toPersonalChatActivity(activity, uid, fromType);
        }
    };

    @Override
    public void toPersonalChat(final Activity activity, final long yyNo, final long uid, final int fromType) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toPersonalChat", activity, yyNo, uid, fromType});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toPersonalChatActivity(activity, yyNo, uid, fromType);
        }
    };

    public void toPersonalChat(final Activity activity, final long yyNo, final long uid, final int fromType, final String groupName) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toPersonalChat", activity, yyNo, uid, fromType, groupName});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toPersonalChatActivity(activity, yyNo, uid, fromType, groupName);
        }
    };

    /**
     * Unlike toPersonalChat, this takes a Context and opens the chat through toPersonalChatDialog.
     */
    public void toPersonChatDialog(Context context, long uId, final int fromType) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toPersonChatDialog", context, uId, fromType});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toPersonalChatDialog(context,uId,fromType);
        }
    };

    /**
     * RnCoreDelegate serves both this method and tosCommunityVideoActivity. In each, the Bundle is
     * forwarded untouched and nothing happens if the core is missing.
     */
    public void toPlayerPreviewActivity(Activity activity, Bundle bundle) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toPlayerPreviewActivity", activity, bundle});
        RnCoreDelegate core = CoreManager.getCore(RnCoreDelegate.class);
        if (core != null) {
            core.startPlayerCenterPreviewActivity(activity,bundle);
        }
    };

    public void tosCommunityVideoActivity(Context context, Bundle bundle) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"tosCommunityVideoActivity", context, bundle});
        RnCoreDelegate core = CoreManager.getCore(RnCoreDelegate.class);
        if (core != null) {
            core.startCommunityVideoActivity(context, bundle);
        }
    }

    /**
     * Fetches CommunityCoreDelegate from CoreManager and forwards both ids unchanged. A missing
     * core drops the request.
     */
    public void toMomentDetailActivity(final Activity activity,final long communityId,final long momentId){
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toMomentDetailActivity", activity, communityId, momentId});
        CommunityCoreDelegate core = CoreManager.getCore(CommunityCoreDelegate.class);
        if (core != null) {
            core.toMomentDetailActivity(activity,communityId,momentId);
        }
    }

    /**
     * Direct static call with no service lookup, so it does not depend on any core being
     * registered.
     */
    public void toEnvSetting(Context c) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toEnvSetting", c});
        NavigationUtils.toEnvSetting(c);
    };

    /**
     * Opens the page through NavigationUtils.toTeenagerModePage, passing only the context.
     */
    public void toTeenagersMode(Context context, final boolean isNeedBackToMain) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toTeenagersMode", context, isNeedBackToMain});
        NavigationUtils.toTeenagerModePage(context);
    };

    public void toRegister(Activity activity) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toRegister", activity});
        NavigationUtils.toRegister(activity);
    };

    /**
     * Forwards context and backToMain to NavigationUtils.toLogin.
     */
    public void toLogin(Context context, boolean backToMain, boolean slide) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toLogin", context, backToMain, slide});
        NavigationUtils.toLogin(context,backToMain);
    };

    /**
     * The volume goes to ChannelNavigationApi.setVolume with no range check. If DartsApi has no
     * ChannelNavigationApi, the call is dropped.
     */
    @Override
    public void setChannelVolume(int volume) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"setChannelVolume", volume});
        ChannelNavigationApi cnApi = DartsApi.getDartsNullable(ChannelNavigationApi.class);
        if(cnApi != null){
            cnApi.setVolume(volume);
        }
    };

    /**
     * Both group-chat entry points use ImDialogService: this one by gid and serverId, the next one
     * by a single alias id.
     */
    @Override public void toGroupChat(Activity activity, long gid, long serverId ) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toGroupChat", activity, gid, serverId});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toGroupChatActivity(activity, gid, serverId);
        }
    };

    @Override
    public void toGroupChatWithAliasId(Activity activity, long aliasId) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toGroupChatWithAliasId", activity, aliasId});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toGroupChatWithAliasId(activity, aliasId);
        }
    }

    /**
     * Reorders the arguments for ToastUtil.clickDraraTec (view first, then the boxed id) and
     * always passes true as the third argument. The Long is forwarded as is, including null.
     */
    public void clickAnchorGradle(Long chenelUid, View layout) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"clickAnchorGradle", chenelUid, layout});
        ToastUtil mSubscribeSniperApi = DartsApi.getDartsNullable(ToastUtil.class);
        if(mSubscribeSniperApi != null){
            mSubscribeSniperApi.clickDraraTec(layout, chenelUid, true);
        }
    };

    /**
     * Fills the int with 0 and goes through the four-argument overload. For example,
     * toUserInfo(ctx, 7, "s") posts an event that later calls NavigationUtils.toUserInfo(ctx, 7,
     * 0, "s").
     */
    public void toUserInfo(Context context, long j, String str) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toUserInfo", context, j, str});
        toUserInfo(context, j, 0, str);
    }

    public void toUserInfo(final Context context, final long j, final int i, final String str) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toUserInfo", context, j, i, str});
        // Also deferred through PluginDispatcher, posted under the "toUserInfoDialog" key. The
        // target is NavigationUtils.toUserInfo, so the extra string travels with the
        // request.
        PluginDispatcher.instance().postEvent(new ZennoRioQueueWraKey("toUserInfoDialog") {
            @Override
            public void run() {
                LogInjectManager.info("Inject_NavigationUtilApiImpl$2", new Object[]{"run"});
                Logger.i("NavigationUtilApiImpl", "toUserInfo..");
                NavigationUtils.toUserInfo(context, j, i, str);
            }
        });
    }

    /**
     * The debug log names the arguments sid, ssid, templateId, args and chnEnt, in order. Without
     * a ChannelNavigationApi from CoreManager, neither the statistic nor the navigation happens.
     */
    @Override
    public void toChannel(Context context, long j, long j2, String str, Bundle bundle, String str2) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toChannel", context, j, j2, str, bundle, str2});
        Logger.d("NavigationUtilApiImpl", "toChannel() called with: context = [" + context + "], sid = [" + j + "], ssid = [" + j2 + "], templateId = [" + str + "], args = [" + bundle + "], chnEnt = [" + str2 + "]");
        ChannelNavigationApi iChannelsNavigationApi = CoreManager.getCore(ChannelNavigationApi.class);
        if(iChannelsNavigationApi != null){
            // The entry value is stored in HeartStatistics before toChannel runs, so it is already
            // in place while the channel is being entered.
            HeartStatistics.instance().setChnEnt(str2);
            iChannelsNavigationApi.toChannel(context, j, j2 , str , bundle);
        }
    }

    /**
     * Same sequence as the six-argument toChannel but without the Bundle. It calls the
     * four-argument toChannel on the API after setting the entry statistic.
     */
    public void toChannel(Context context, long j, long j2, String str, String str2) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toChannel", context, j, j2, str, str2});
        Logger.d("NavigationUtilApiImpl", "toChannel() called with: context = [" + context + "], sid = [" + j + "], ssid = [" + j2 + "], templateId = [" + str + "], chnEnt = [" + str2 + "]");
        ChannelNavigationApi iChannelsNavigationApi = CoreManager.getCore(ChannelNavigationApi.class);
        if(iChannelsNavigationApi != null){
            HeartStatistics.instance().setChnEnt(str2);
            iChannelsNavigationApi.toChannel(context, j, j2, str);
        }
    }

    /**
     * Looks up ChannelNavigationApi through DartsApi, not CoreManager as toChannel does. The boxed
     * yyNo is passed unchanged.
     */
    public void openUserCard(Long yyNo, Context context) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"openUserCard", yyNo, context});
        ChannelNavigationApi iChannelsNavigationApi = DartsApi.getDartsNullable(ChannelNavigationApi.class);
        if(iChannelsNavigationApi != null){
            iChannelsNavigationApi.openUserCard(yyNo,context);
        }
    }

    /**
     * Like the other personal-chat overloads, this one does nothing when no ImDialogService is
     * registered.
     */
    @Override
    public void toPersonalChat(Activity activity, long j, int i, boolean z) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toPersonalChat", activity, j, i, z});
        // The boolean is forwarded as the last argument of the matching four-argument
        // toPersonalChatActivity.
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toPersonalChatActivity(activity, j, i, z);
        }
    }

    /**
     * The string is handed to NavigationUtils.toMain untouched. No lookup is involved, so this
     * works regardless of registered cores.
     */
    public void toMain(Context context, String str) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toMain", context, str});
        NavigationUtils.toMain(context, str);
    }

    public void toTeenagerModePage(Context context, boolean z) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toTeenagerModePage", context, z});
        if (z) {
            NavigationUtils.toTeenagerModePage(context);
        } else {
            NavigationUtils.toTeenagerModePage(context);
        }
    }

    /**
     * Forwards the activity and string to NavigationUtils.toMainAndShowDialog. Whether the dialog
     * appears is decided there.
     */
    public void toMainAndShowDialog(Activity activity, String str) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toMainAndShowDialog", activity, str});
        NavigationUtils.toMainAndShowDialog(activity, str);
    }

    /**
     * Passes the boolean straight through to NavigationUtils.toYYAcountLoginAcitivity.
     */
    public void toYYAcountLoginAcitivity(Context context, boolean z) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toYYAcountLoginAcitivity", context, z});
        NavigationUtils.toYYAcountLoginAcitivity(context, z);
    }

    /**
     * Same as the four-argument overload with a boolean: nothing happens when no ImDialogService
     * is registered.
     */
    @Override
    public void toPersonalChat(Activity activity, long j, long j2, int i, String str, boolean z) {
        // All six arguments reach toPersonalChatActivity in the same order. None are validated
        // here.
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toPersonalChat", activity, j, j2, i, str, z});
        ImDialogService jImDialogServiceV2 = CoreManager.getCore(ImDialogService.class);
        if (jImDialogServiceV2 != null) {
            jImDialogServiceV2.toPersonalChatActivity(activity, j, j2, i, str, z);
        }
    }

    /**
     * Fills the int with 0, so toUserInfo(ctx, 5) ends in an event keyed "toUserInfo" that calls
     * NavigationUtils.toUserInfo(ctx, 5, 0).
     */
    @Override
    public void toUserInfo(Context context, long j) {
        LogInjectManager.info("Inject_NavigationUtilApiImpl", new Object[]{"toUserInfo", context, j});
        toUserInfo(context, j, 0);
    }
}
