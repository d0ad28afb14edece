// Stand-in for the host's navigation bridge: each request starts an ACTION_VIEW activity for the app
// link it stands for (channel: <scheme>://channel/live/<templateId>/<sid>/<ssid>?from=..., user:
// <scheme>://user/info/<uid>, chats: <scheme>://im/chat/<uid>, <scheme>://im/group/<gid>/<serverId>), with the extras given; the channel volume is kept. The scheme is the
// system property standin.nav.scheme (default "app"). Links under the paths of
// standin.nav.noLoginPaths (comma separated, default "web,channel") may be followed signed out.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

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

    @Override
    public void setChannelVolume(int volume) {
        channelVolume = Math.max(0, Math.min(100, volume));
    }

    public int getChannelVolume() {
        return channelVolume;
    }
}
