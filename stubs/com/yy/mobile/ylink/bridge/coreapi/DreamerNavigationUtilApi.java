// Stand-in for the host bridge's navigation API (served by the host under this key): follow an app
// link, open a channel or a user's page, personal and group chats, set the channel's volume. DreamerNavigationStandin is the
// host's side.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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
}
