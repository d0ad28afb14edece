// Stand-in for the host's navigation bridge: each request starts an ACTION_VIEW activity for the app
// link it stands for (channel: <scheme>://channel/live/<templateId>/<sid>/<ssid>?from=..., user:
// <scheme>://user/info/<uid>, chats: <scheme>://im/chat/<uid>, <scheme>://im/group/<gid>/<serverId>), with the extras given; the channel volume is kept. The scheme is the
// system property standin.nav.scheme (default "app"). Links under the paths of
// standin.nav.noLoginPaths (comma separated, default "web,channel") may be followed signed out. The other
// screens: <scheme>://nav/<call> with the arguments as text extras "arg<i>" (a Bundle merged in); an Intent
// handed over is started as it is; a navigation string is followed as a link.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class DreamerNavigationStandin extends DreamerNavigationUtilApi {
    private volatile int channelVolume = 100;

    private static String scheme() {
        return System.getProperty("standin.nav.scheme", "app");
    }

    private static void view(Context context, String url, Bundle extras) {
        if (context == null || url == null || url.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void link(Activity activity, String url) {
        view(activity, url, null);
    }

    @Override
    public boolean linkIsCanNoLogin(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        for (String path : System.getProperty("standin.nav.noLoginPaths", "web,channel").split(",")) {
            if (path.trim().equals(host)) return true;
        }
        return false;
    }

    @Override
    public void toChannel(Context context, long sid, long ssid, String templateId, Bundle extras, String from) {
        String url = scheme() + "://channel/live/" + (templateId == null ? "0" : templateId) + "/" + sid + "/" + ssid
                + (from == null ? "" : "?from=" + Uri.encode(from));
        view(context, url, extras);
    }

    @Override
    public void toUserInfo(Context context, long uid) {
        view(context, scheme() + "://user/info/" + uid, null);
    }

    @Override
    public void toPersonalChat(Activity activity, long uid, long anchorId, int fromType) {
        toPersonalChat(activity, uid, anchorId, fromType, null, false);
    }

    @Override
    public void toPersonalChat(Activity activity, long uid, int fromType, boolean openInputMethod) {
        toPersonalChat(activity, uid, 0L, fromType, null, openInputMethod);
    }

    @Override
    public void toPersonalChat(Activity activity, long uid, long anchorId, int fromType, String msg, boolean openInputMethod) {
        Bundle extras = new Bundle();
        extras.putLong("anchorId", anchorId);
        extras.putInt("fromType", fromType);
        extras.putString("msg", msg);
        extras.putBoolean("openInputMethod", openInputMethod);
        view(activity, scheme() + "://im/chat/" + uid, extras);
    }

    @Override
    public void toGroupChat(Activity activity, long gid, long serverId) {
        view(activity, scheme() + "://im/group/" + gid + "/" + serverId, null);
    }

    @Override
    public void toGroupChatWithAliasId(Activity activity, long aliasId) {
        view(activity, scheme() + "://im/groupAliasId/" + aliasId, null);
    }

    private static void call(Context context, String name, Object... args) {
        Bundle extras = new Bundle();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Bundle) extras.putAll((Bundle) args[i]);
            else if (args[i] != null) extras.putString("arg" + i, String.valueOf(args[i]));
        }
        view(context, scheme() + "://nav/" + name, extras);
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (context == null || intent == null) return;
        if (requestCode >= 0 && context instanceof Activity) ((Activity) context).startActivityForResult(intent, requestCode);
        else context.startActivity(intent);
    }

    @Override
    public void toUserInfoDialog(Context context, long uid) {
        toUserInfoDialog(context, uid, 0);
    }

    @Override
    public void toUserInfoDialog(Context context, long uid, int mode) {
        call(context, "toUserInfoDialog", uid, mode);
    }

    @Override
    public void toUserInfo(Context context, long uid, int mode) {
        call(context, "toUserInfo", uid, mode);
    }

    @Override
    public void toUserInfo(Context context, long uid, String tab) {
        toUserInfo(context, uid, 0, tab);
    }

    @Override
    public void toUserInfo(Context context, long uid, int mode, String tab) {
        call(context, "toUserInfo", uid, mode, tab);
    }

    @Override
    public void toMobilePhoneAuthTokenActivity(Activity activity) {
        call(activity, "toMobilePhoneAuthTokenActivity");
    }

    @Override
    public void toSMSDownVerificationActivity(Activity activity) {
        call(activity, "toSMSDownVerificationActivity");
    }

    @Override
    public void toSMSUpVerificationActivity(Activity activity) {
        call(activity, "toSMSUpVerificationActivity");
    }

    @Override
    public void handleNavString(Activity activity, String nav, Object extra) {
        link(activity, nav);
    }

    @Override
    public void toNormalPhotoPreview(Context context, ArrayList photoList, int currentIndex) {
        call(context, "toNormalPhotoPreview", photoList, currentIndex);
    }

    @Override
    public void toNormalPhotoPreviewV2(Context context, ArrayList photoList, int currentIndex, Bundle options) {
        call(context, "toNormalPhotoPreview", photoList, currentIndex, options);
    }

    @Override
    public void toMessageListDialog(Context context) {
        call(context, "toMessageListDialog");
    }

    @Override
    public void toSysNotification(Context context, long messageId, String url) {
        call(context, "toSysNotification", messageId, url);
    }

    @Override
    public void slideStartActivity(Context context, Intent intent) {
        start(context, intent, -1);
    }

    @Override
    public void slideStartActivityForResult(Context context, Intent intent, int requestCode) {
        start(context, intent, requestCode);
    }

    @Override
    public void fadeStartActivity(Context context, Intent intent) {
        start(context, intent, -1);
    }

    @Override
    public void toJSSupportedWebView(Activity activity, String url, boolean fullScreen) {
        view(activity, url, null);
    }

    @Override
    public void toTeenRoomActivity(Context context, String url, String invokeInfo) {
        call(context, "toTeenRoomActivity", url, invokeInfo);
    }

    @Override
    public void toPersonalChat(Activity activity, long uid, int fromType) {
        toPersonalChat(activity, uid, 0L, fromType, null, false);
    }

    @Override
    public void toPersonalChat(Activity activity, long yyNo, long uid, int fromType, String groupName) {
        call(activity, "toPersonalChat", yyNo, uid, fromType, groupName);
    }

    @Override
    public void toPersonChatDialog(Context context, long uid, int fromType) {
        call(context, "toPersonChatDialog", uid, fromType);
    }

    @Override
    public void toPlayerPreviewActivity(Activity activity, Bundle bundle) {
        call(activity, "toPlayerPreviewActivity", bundle);
    }

    @Override
    public void tosCommunityVideoActivity(Context context, Bundle bundle) {
        call(context, "tosCommunityVideoActivity", bundle);
    }

    @Override
    public void toMomentDetailActivity(Activity activity, long communityId, long momentId) {
        call(activity, "toMomentDetailActivity", communityId, momentId);
    }

    @Override
    public void toEnvSetting(Context context) {
        call(context, "toEnvSetting");
    }

    @Override
    public void toTeenagersMode(Context context, boolean isNeedBackToMain) {
        call(context, "toTeenagersMode", isNeedBackToMain);
    }

    @Override
    public void toTeenagerModePage(Context context, boolean fromSetting) {
        call(context, "toTeenagerModePage", fromSetting);
    }

    @Override
    public void toRegister(Activity activity) {
        call(activity, "toRegister");
    }

    @Override
    public void toLogin(Context context, boolean backToMain, boolean slide) {
        call(context, "toLogin", backToMain, slide);
    }

    @Override
    public void toYYAcountLoginAcitivity(Context context, boolean fromAnchor) {
        call(context, "toYYAcountLoginAcitivity", fromAnchor);
    }

    @Override
    public void clickAnchorGradle(Long channelUid, View layout) {
        if (layout != null) call(layout.getContext(), "clickAnchorGradle", channelUid);
    }

    @Override
    public void toChannel(Context context, long sid, long ssid, String templateId, String from) {
        toChannel(context, sid, ssid, templateId, null, from);
    }

    @Override
    public void openUserCard(Long yyNo, Context context) {
        call(context, "openUserCard", yyNo);
    }

    @Override
    public void toMain(Context context, String tab) {
        call(context, "toMain", tab);
    }

    @Override
    public void toMainAndShowDialog(Activity activity, String dialog) {
        call(activity, "toMainAndShowDialog", dialog);
    }

    @Override
    public void setChannelVolume(int volume) {
        channelVolume = Math.max(0, Math.min(100, volume));
    }

    public int getChannelVolume() {
        return channelVolume;
    }
}
