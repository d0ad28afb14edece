// Stands in for the IM plug-in (not part of this project) behind its service key PluginImCore: each chat
// screen or dialog asked for opens the plainest visible way, an ACTION_VIEW intent "standin-im://<screen>"
// carrying the call's arguments as extras (uid, fromType, callId, text, groupId, ...); every intent is kept
// in `opened` (in order) for the host and tests to read. It holds no messages, friends, groups or block list
// of its own, so its queries answer from that empty state (no unread messages, no friends, no groups); block
// state: the relation service's stand-in imapi.ImServiceStandIn. Registered as the host's service in DartsApi.
package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

public final class PluginImStandIn implements PluginImCore {
    public static final PluginImStandIn INSTANCE = new PluginImStandIn();
    public static final String SCHEME = "standin-im";
    private static final String TAG = "PluginImStandIn";

    public final List<Intent> opened = new CopyOnWriteArrayList<>();

    private PluginImStandIn() {
    }

    /** Opens the screen with the extras given as name, value pairs; context null: from the app context. */
    public void open(Context context, String screen, Object... extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + screen));
        for (int i = 0; i + 1 < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value != null) intent.putExtra((String) extras[i], String.valueOf(value));
        }
        opened.add(intent);
        Context from = context != null ? context : BasicConfig.getInstance().getAppContext();
        if (from == null) {
            Logger.warn(TAG, "%s: no context, not opened", screen);
            return;
        }
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            from.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "%s: nothing opens it", screen);
        }
    }

    @Override
    public void toSysNotificationDialog(Context context, long uid, String name) {
        open(context, "sysNotificationDialog", "uid", uid, "name", name);
    }

    @Override
    public void toSysNotificationActivity(Context context, long uid, String name) {
        open(context, "sysNotification", "uid", uid, "name", name);
    }

    @Override
    public Observable<?> queryGroupInfoList(List<Long> groupIdList) {
        return Observable.just(Collections.emptyList());
    }

    @Override
    public void toPersonalChatActivity(Context context, long uid, int fromType) {
        open(context, "chat", "uid", uid, "fromType", fromType);
    }

    @Override
    public void toPersonalChatActivity(Context context, long uid, int fromType, int type) {
        open(context, "chat", "uid", uid, "fromType", fromType, "type", type);
    }

    @Override
    public void toPersonalChatActivity(Context context, long uid, int fromType, boolean fromProfile) {
        open(context, "chat", "uid", uid, "fromType", fromType, "fromProfile", fromProfile);
    }

    @Override
    public void toPersonalChatActivity(Context context, long uid, long callId, int fromType) {
        open(context, "chat", "uid", uid, "callId", callId, "fromType", fromType);
    }

    @Override
    public void toPersonalChatActivity(Context context, long uid, long callId, int fromType, String randomText) {
        open(context, "chat", "uid", uid, "callId", callId, "fromType", fromType, "text", randomText);
    }

    @Override
    public void toPersonalChatActivity(Context context, long uid, long callId, int fromType, String randomText, boolean fromProfile) {
        open(context, "chat", "uid", uid, "callId", callId, "fromType", fromType, "text", randomText, "fromProfile", fromProfile);
    }

    @Override
    public void send1v1GameCard(long uid, Object card, long callId, long targetUid) {
        open(null, "gameCard", "uid", uid, "card", card, "callId", callId, "targetUid", targetUid);
    }

    @Override
    public void toPersonalChatDialog(Context context, long uid, int fromType) {
        open(context, "chatDialog", "uid", uid, "fromType", fromType);
    }

    @Override
    public int getIMDialogStrongUnreadMsg() {
        return 0;
    }

    @Override
    public void requestDetailGroupInfo(List<Long> groupIds) {
        Logger.info(TAG, "requestDetailGroupInfo %s: no groups held", groupIds);
    }

    @Override
    public void toGroupChatWithAliasId(Context context, long groupAliasId) {
        open(context, "groupChat", "groupAliasId", groupAliasId);
    }

    @Override
    public void toGroupChatActivity(Context context, long groupId, long channelId) {
        open(context, "groupChat", "groupId", groupId, "channelId", channelId);
    }

    @Override
    public void toBlackList(Context context) {
        open(context, "blackList");
    }

    @Override
    public void toMessageListActivity(Context context) {
        open(context, "messageList");
    }

    @Override
    public void toBuildFriendshipHalfDialog() {
        open(null, "buildFriendship");
    }

    @Override
    public void shareChannelToMessageList(Context context, long uid, long leadId, String channelName) {
        open(context, "shareChannel", "uid", uid, "leadId", leadId, "channelName", channelName);
    }

    @Override
    public void shareChannelToMessageListHalfDialog(Context context, long uid, long leadId, String channelName) {
        open(context, "shareChannelDialog", "uid", uid, "leadId", leadId, "channelName", channelName);
    }

    @Override
    public void toMessageListDialog(Context context) {
        open(context, "messageListDialog");
    }

    @Override
    public void toSetChatBackgroundDialog() {
        open(null, "chatBackground");
    }

    @Override
    public void updateSysState(long uid) {
        Logger.info(TAG, "updateSysState %d", uid);
    }

    @Override
    public void queryAllMyMessageList() {
        Logger.info(TAG, "queryAllMyMessageList: no messages held");
    }

    @Override
    public long getCurrentGroupId() {
        return 0;
    }

    @Override
    public Map<?, ?> getGroupAdminMap(long groupId) {
        return Collections.emptyMap();
    }

    @Override
    public void dropImDb() {
        Logger.info(TAG, "dropImDb: nothing held");
    }

    @Override
    public List<?> getMyFriendList() {
        return Collections.emptyList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Boolean> isBlocked(long uid) {
        // the IM plug-in's one block list (its relation service's stand-in, on the server stand-in)
        return (Observable<Boolean>) imapi.ImServiceStandIn.INSTANCE.isBlocked(uid);
    }

    @Override
    public Fragment getPersonalChatContainer(long targetUid, long callId, String defaultSendText, int fromType) {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putLong("uid", targetUid);
        args.putLong("callId", callId);
        args.putString("text", defaultSendText);
        args.putInt("fromType", fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void batchSendIMMessage(List<String> uids, int msgType, String text, String imageUrl) {
        Logger.info(TAG, "batchSendIMMessage to %s type %d: %s %s", uids, msgType, text, imageUrl);
    }

    @Override
    public void toAddFriendHaltDialog() {
        open(null, "addFriendDialog");
    }

    @Override
    public void toPersonalChatHaltDialog(long targetUid, long callId, String defaultSendText, int fromType) {
        open(null, "chatHalfDialog", "uid", targetUid, "callId", callId, "text", defaultSendText, "fromType", fromType);
    }
}
