// Stand-in for the IM plug-in's service key (Darts): its chat screens, dialogs, group and friend
// queries. The IM plug-in registers its implementation when it is loaded; until then lookups
// return null and the plug-in's PluginImCoreDelegateImpl queues or skips the call.
package navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PluginImCore {
    void toSysNotificationDialog(Context context, long uid, String name);

    void toSysNotificationActivity(Context context, long uid, String name);

    Observable<?> queryGroupInfoList(List<Long> groupIdList);

    void toPersonalChatActivity(Context context, long uid, int fromType);

    void toPersonalChatActivity(Context context, long uid, int fromType, int type);

    void toPersonalChatActivity(Context context, long uid, int fromType, boolean fromProfile);

    void toPersonalChatActivity(Context context, long uid, long callId, int fromType);

    void toPersonalChatActivity(Context context, long uid, long callId, int fromType, String randomText);

    void toPersonalChatActivity(Context context, long uid, long callId, int fromType, String randomText, boolean fromProfile);

    /** card: the game card (the IM plug-in's own type). */
    void send1v1GameCard(long uid, Object card, long callId, long targetUid);

    void toPersonalChatDialog(Context context, long uid, int fromType);

    int getIMDialogStrongUnreadMsg();

    void requestDetailGroupInfo(List<Long> groupIds);

    void toGroupChatWithAliasId(Context context, long groupAliasId);

    void toGroupChatActivity(Context context, long groupId, long channelId);

    void toBlackList(Context context);

    void toMessageListActivity(Context context);

    void toBuildFriendshipHalfDialog();

    void shareChannelToMessageList(Context context, long uid, long leadId, String channelName);

    void shareChannelToMessageListHalfDialog(Context context, long uid, long leadId, String channelName);

    void toMessageListDialog(Context context);

    void toSetChatBackgroundDialog();

    void updateSysState(long uid);

    void queryAllMyMessageList();

    long getCurrentGroupId();

    Map<?, ?> getGroupAdminMap(long groupId);

    void dropImDb();

    List<?> getMyFriendList();

    Observable<Boolean> isBlocked(long uid);

    Fragment getPersonalChatContainer(long targetUid, long callId, String defaultSendText, int fromType);

    void batchSendIMMessage(List<String> uids, int msgType, String text, String imageUrl);

    void toAddFriendHaltDialog();

    void toPersonalChatHaltDialog(long targetUid, long callId, String defaultSendText, int fromType);
}
