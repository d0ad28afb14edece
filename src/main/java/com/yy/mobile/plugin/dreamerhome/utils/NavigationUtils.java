/*
 * Static entry points that open the home plugin's screens, dialogs and tabs, and each method first
 * logs its own name and arguments through LogInjectManager. Most screens are reached in one of
 * three ways. Some use ARouter paths under "/home/...", mostly with the shared animation from
 * getAnimationOptions. Others start explicit Intents through the slide or fade helpers in
 * ColorUtilsKt, and the rest hand the call to a service fetched from CoreManager, ServiceLocator
 * or DartsApi. Tab switches start no activity; they post a TabSwitchEvent on the default EventBus.
 * The class keeps no state, so its methods can be called in any order.
 */
package com.yy.mobile.plugin.dreamerhome.utils;

import navigation.ImDialogService;

import starter.ColorUtilsKt;

import event.TabSwitchEvent;

import service.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.dreamer.LoginParams;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhome.me.EditInfoActivity;
import com.yy.mobile.plugin.dreamerhome.me.MyPacketActivity;
import com.yy.mobile.plugin.dreamerhome.me.UserInfoDialog;
import com.yy.peiwan.util.DialogLauncher;
import com.garvato.core.CoreManager;
import app.flavor.FlavorFuncApi;
import login.LoginDialogService;
import mainapi.MainNavigator;

public class NavigationUtils {

    /**
     * Fade transitions are left entirely to ColorUtilsKt.fadeStartActivity; this method only logs
     * the call and passes it on.
     */
    public static void fadeStartActivity(Context context, Intent intent) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"fadeStartActivity", context, intent});
        ColorUtilsKt.fadeStartActivity(context, intent);
    }

    /**
     * Wraps the two fixed values in makeCustomAnimation as the enter and exit animations; most
     * ARouter navigations below attach these options.
     */
    private static ActivityOptionsCompat getAnimationOptions(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"options", context});
        return ActivityOptionsCompat.makeCustomAnimation(context, 2130772081, 2130772083);
    }

    /**
     * Slide transitions are delegated to ColorUtilsKt; toMyPacket and both toPersonInfoEdit
     * overloads start their intents through here.
     */
    public static void slideStartActivity(Context context, Intent intent) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"slideStartActivity", context, intent});
        ColorUtilsKt.slideStartActivity(context, intent);
    }

    public static void slideStartActivityForResult(Context context, Intent intent, int requestCode) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"slideStartActivityForResult", context, intent, new Integer(requestCode)});
        ColorUtilsKt.slideStartActivityForResult(context, intent, requestCode);
    }

    /**
     * Opens the about route with the shared animation, using the activity as the navigation
     * context.
     */
    public static void toAbout(Activity activity) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toAbout", activity});
        ARouter.getInstance().build("/home/setting/about")
                .withOptionsCompat(getAnimationOptions(activity))
                .navigation(activity);
    }

    /**
     * Account security is handled by the FlavorFuncApi implementation that DartsApi returns; only
     * the activity is forwarded.
     */
    public static void toAccountSafe(Activity activity) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toAccountSafe", activity});
        ((FlavorFuncApi) DartsApi.getDartsNullable(FlavorFuncApi.class)).toAccountSafe(activity);
    }

    /**
     * Uses the same two animation values as getAnimationOptions but builds them inline, so the
     * helper's log entry is not written for this route.
     */
    public static void toAppSetting(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toAppSetting", context});
        ARouter.getInstance().build("/home/setting/appsetting")
                .withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(context, 2130772081, 2130772083))
                .navigation(context);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. When no ImDialogService
     * core is registered, the call does nothing.
     */
    public static void toBlackList(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toBlackList", context});
        ImDialogService imDialogService = CoreManager.getCore(ImDialogService.class);
        if (imDialogService != null) {
            imDialogService.toBlackList((Activity) context);
        }
    }

    /**
     * Same route as toTeenagerModePage; the only difference is the extra key_is_goto_close_mode,
     * set to 1.
     */
    public static void toCloseTeenagerModePage(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toCloseTeenagerModePage", context});
        ARouter.getInstance().build("/home/setting/teenagerModePage")
                .withOptionsCompat(getAnimationOptions(context))
                .withInt("key_is_goto_close_mode", 1)
                .navigation(context);
    }

    /**
     * Switches tabs by event instead of starting an activity. The event gets 2 as its first
     * argument and -1 in both other slots, while toMessageList sends 5. Nothing opens unless a
     * subscriber handles the event.
     */
    public static void toDiscoverPage(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toDiscoverPage", context});
        Integer defaultValue = -1;
        EventBus.getDefault().post(new TabSwitchEvent(2, defaultValue, defaultValue));
    }

    public static void toEntertainmentActivity(Activity activity) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toEntertainmentActivity", activity});
        ((FlavorFuncApi) ServiceLocator.getService(FlavorFuncApi.class)).toEntertainmentActivity(activity);
    }

    public static void toEnvSetting(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toEnvSetting", context});
        ARouter.getInstance().build("/home/setting/env")
                .withOptionsCompat(getAnimationOptions(context))
                .navigation(context);
    }

    /**
     * Shorthand for toLogin(context, false).
     */
    public static void toLogin(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toLogin", context});
        toLogin(context, false);
    }

    /**
     * Login is shown through LoginDialogService.showLoginHalfDialog rather than through an
     * activity route.
     */
    public static void toLogin(Context context, boolean isLeave) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toLogin", context, new Boolean(isLeave)});
        ((LoginDialogService) ServiceLocator.getService(LoginDialogService.class)).showLoginHalfDialog();
    }

    /**
     * jumpType is not inspected here; MainNavigator receives it exactly as given.
     */
    public static void toMain(Context context, String jumpType) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toMain", context, jumpType});
        ((MainNavigator) ServiceLocator.getService(MainNavigator.class)).toMain(context, jumpType);
    }

    /**
     * Same forwarding as toMain, but the call goes to MainNavigator.toMainAndShowDialog.
     */
    public static void toMainAndShowDialog(Context context, String jumpType) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toMainAndShowDialog", context, jumpType});
        ((MainNavigator) ServiceLocator.getService(MainNavigator.class)).toMainAndShowDialog(context, jumpType);
    }

    /**
     * Same tab-switch event as toDiscoverPage, but with 5 as the first argument.
     */
    public static void toMessageList(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toMessageList", context});
        Integer defaultValue = -1;
        EventBus.getDefault().post(new TabSwitchEvent(5, defaultValue, defaultValue));
    }

    /**
     * Opens MyPacketActivity with an explicit intent and the slide transition.
     */
    public static void toMyPacket(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toMyPacket", context});
        slideStartActivity(context, new Intent(context, MyPacketActivity.class));
    }

    /**
     * Explicit intent with no extras, started with the slide transition.
     */
    public static void toPersonInfoEdit(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toPersonInfoEdit", context});
        Intent intent = new Intent();
        intent.setClass(context, EditInfoActivity.class);
        slideStartActivity(context, intent);
    }

    /**
     * Like the one-argument overload, but every entry of bundle is copied into the intent's extras
     * before the activity starts.
     */
    public static void toPersonInfoEdit(Context context, Bundle bundle) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toPersonInfoEdit", context, bundle});
        Intent intent = new Intent();
        intent.setClass(context, EditInfoActivity.class);
        intent.putExtras(bundle);
        slideStartActivity(context, intent);
    }

    /**
     * The permission name reaches the detail page as the string extra key_permission_name.
     */
    public static void toPrivacyPermissionDetailActivity(Context context, String permission) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toPrivacyPermissionDetailActivity", context, permission});
        ARouter.getInstance().build("/home/setting/privacyPermissionDetail")
                .withOptionsCompat(getAnimationOptions(context))
                .withString("key_permission_name", permission)
                .navigation(context);
    }

    public static void toPrivacyPermissionSetting(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toPrivacyPermissionSetting", context});
        ARouter.getInstance().build("/home/setting/privacyPermission")
                .withOptionsCompat(getAnimationOptions(context))
                .navigation(context);
    }

    /**
     * Registration has no screen of its own here. It goes through toLogin(activity), which becomes
     * toLogin(activity, false) and shows the login dialog.
     */
    public static void toRegister(Activity activity) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toRegister", activity});
        toLogin(activity);
    }

    public static void toSetting(FragmentActivity activity) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toSetting", activity});
        ARouter.getInstance().build("/home/setting")
                .withOptionsCompat(getAnimationOptions(activity))
                .navigation(activity);
    }

    /**
     * Opens the teenager mode route without key_is_goto_close_mode, the extra that
     * toCloseTeenagerModePage sets to 1.
     */
    public static void toTeenagerModePage(Context context) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toTeenagerModePage", context});
        ARouter.getInstance().build("/home/setting/teenagerModePage")
                .withOptionsCompat(getAnimationOptions(context))
                .navigation(context);
    }

    /**
     * Defaults are filled in through the overload chain, first ufrom 0 and then the
     * "user_info_tab_moments" tab. For example, toUserInfo(ctx, 42) opens "/home/me/userinfo" with
     * extra_uid 42, EXTRA_UFROM 0 and that tab.
     */
    public static void toUserInfo(Context context, long uid) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toUserInfo", context, new Long(uid)});
        toUserInfo(context, uid, 0);
    }

    /**
     * Keeps the caller's ufrom and fills in "user_info_tab_moments" as the tab to show.
     */
    public static void toUserInfo(Context context, long uid, int ufrom) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toUserInfo", context, new Long(uid), new Integer(ufrom)});
        toUserInfo(context, uid, ufrom, "user_info_tab_moments");
    }

    /**
     * All three values travel as route extras under extra_uid, EXTRA_UFROM and
     * extra_user_info_show_tab, with the shared animation attached. toUserInfoDialog uses the
     * first two keys as well.
     */
    public static void toUserInfo(Context context, long uid, int ufrom, String showTab) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toUserInfo", context, new Long(uid), new Integer(ufrom), showTab});
        ARouter.getInstance().build("/home/me/userinfo")
                .withLong("extra_uid", uid)
                .withInt("EXTRA_UFROM", ufrom)
                .withString("extra_user_info_show_tab", showTab)
                .withOptionsCompat(getAnimationOptions(context))
                .navigation(context);
    }

    /**
     * Shows the user info as a dialog instead of a page. This needs a FragmentActivity for its
     * support fragment manager; with any other context nothing is shown and no error is raised.
     */
    public static void toUserInfoDialog(Context context, long uid, int ufrom) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toUserInfoDialog", context, new Long(uid), new Integer(ufrom)});
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            // The arguments use the same extra_uid and EXTRA_UFROM keys as the toUserInfo route,
            // and "ud" is the tag handed to DialogLauncher.
            Bundle bundle = new Bundle();
            bundle.putLong("extra_uid", uid);
            bundle.putInt("EXTRA_UFROM", ufrom);
            DialogLauncher.showDialog(fragmentActivity, fragmentActivity.getSupportFragmentManager(), bundle, UserInfoDialog.class, "ud");
        }
    }

    /**
     * isLeave is stored under the key returned by LoginParams.Companion.getKeyIsLeave(), so the
     * key name comes from that shared constant rather than a literal.
     */
    public static void toYYAcountLoginAcitivity(Context context, boolean isLeave) {
        LogInjectManager.info("Inject_NavigationUtils", new Object[]{"toYYAcountLoginAcitivity", context, new Boolean(isLeave)});
        ARouter.getInstance().build("/home/login/yyAccount")
                .withBoolean(LoginParams.Companion.getKeyIsLeave(), isLeave)
                .withOptionsCompat(getAnimationOptions(context))
                .navigation(context);
    }
}
