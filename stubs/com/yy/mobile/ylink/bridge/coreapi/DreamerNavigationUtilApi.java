// Stand-in for the host bridge's navigation API (served under this key by the plug-in's DreamerNavigationUtilImpl,
// for itself and the other plug-ins): follow an app link, open a channel, a user's page or card, personal and
// group chats, web, photo, login, teenager, main and IM screens, start activities with the app's transitions, set
// the channel's volume.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public abstract class DreamerNavigationUtilApi {
    /** Follows an app link (scheme://host/path) from the activity. */
    public abstract void link(Activity activity, String url);

    /** Whether the link may be followed without signing in. */
    public abstract boolean linkIsCanNoLogin(String url);

    public abstract void toChannel(Context context, long sid, long ssid, String templateId, Bundle extras, String from);

    public abstract void toUserInfo(Context context, long uid);

    /** Personal chat with uid (anchorId: the room's anchor the chat starts from, 0 when none). */
    public abstract void toPersonalChat(Activity activity, long uid, long anchorId, int fromType);

    public abstract void toPersonalChat(Activity activity, long uid, int fromType, boolean openInputMethod);

    /** Personal chat that pre-fills msg. */
    public abstract void toPersonalChat(Activity activity, long uid, long anchorId, int fromType, String msg, boolean openInputMethod);

    public abstract void toGroupChat(Activity activity, long gid, long serverId);

    public abstract void toGroupChatWithAliasId(Activity activity, long aliasId);

    /** The current channel's playback volume, 0..100. */
    public abstract void setChannelVolume(int volume);

    public abstract void toUserInfoDialog(Context context, long uid);

    public abstract void toUserInfoDialog(Context context, long uid, int mode);

    public abstract void toUserInfo(Context context, long uid, int mode);

    public abstract void toUserInfo(Context context, long uid, String tab);

    public abstract void toUserInfo(Context context, long uid, int mode, String tab);

    public abstract void toMobilePhoneAuthTokenActivity(Activity activity);

    public abstract void toSMSDownVerificationActivity(Activity activity);

    public abstract void toSMSUpVerificationActivity(Activity activity);

    /** Routes a navigation string (an app uri) as the plug-in's URI dispatcher does. */
    public abstract void handleNavString(Activity activity, String nav, Object extra);

    public abstract void toNormalPhotoPreview(Context context, ArrayList photoList, int currentIndex);

    public abstract void toNormalPhotoPreviewV2(Context context, ArrayList photoList, int currentIndex, Bundle options);

    public abstract void toMessageListDialog(Context context);

    public abstract void toSysNotification(Context context, long messageId, String url);

    public abstract void slideStartActivity(Context context, Intent intent);

    public abstract void slideStartActivityForResult(Context context, Intent intent, int requestCode);

    public abstract void fadeStartActivity(Context context, Intent intent);

    public abstract void toJSSupportedWebView(Activity activity, String url, boolean fullScreen);

    public abstract void toTeenRoomActivity(Context context, String url, String invokeInfo);

    public abstract void toPersonalChat(Activity activity, long uid, int fromType);

    public abstract void toPersonalChat(Activity activity, long yyNo, long uid, int fromType, String groupName);

    public abstract void toPersonChatDialog(Context context, long uid, int fromType);

    public abstract void toPlayerPreviewActivity(Activity activity, Bundle bundle);

    public abstract void tosCommunityVideoActivity(Context context, Bundle bundle);

    public abstract void toMomentDetailActivity(Activity activity, long communityId, long momentId);

    public abstract void toEnvSetting(Context context);

    public abstract void toTeenagersMode(Context context, boolean isNeedBackToMain);

    public abstract void toTeenagerModePage(Context context, boolean fromSetting);

    public abstract void toRegister(Activity activity);

    public abstract void toLogin(Context context, boolean backToMain, boolean slide);

    public abstract void toYYAcountLoginAcitivity(Context context, boolean fromAnchor);

    public abstract void clickAnchorGradle(Long channelUid, View layout);

    public abstract void toChannel(Context context, long sid, long ssid, String templateId, String from);

    public abstract void openUserCard(Long yyNo, Context context);

    public abstract void toMain(Context context, String tab);

    public abstract void toMainAndShowDialog(Activity activity, String dialog);
}
