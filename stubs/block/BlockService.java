// Stand-in for the app's IM relation key (Darts): block/unblock/block state, online status, the
// stranger-message switches, friends and reports. blockUser answers the server entity, isBlocked/unBlockUser a Boolean
// (the forms PluginImDelegate emits and the profile page's BlackListViewModel reads). The plug-in's core.plugin.im.PluginImDelegate implements it.
package block;

import com.yy.core.im.bean.DateOrderMessageBean;
import com.yy.core.im.bean.DreamerImOnlineStatus;
import com.yy.core.im.bean.MomentMessageBean;

import com.yy.core.room.protocol.BaseEntity;

import io.reactivex.Observable;

public interface BlockService {
    Observable<BaseEntity> blockUser(long uid);

    Observable<Boolean> isBlocked(long uid);

    Observable<Boolean> unBlockUser(long uid);

    void changeCurrentUserOnlineStatus(DreamerImOnlineStatus status);

    void deleteFriend(long uid);

    DateOrderMessageBean getCacheDateOrderMessage();

    MomentMessageBean getCacheMomentMessage();

    DreamerImOnlineStatus getCurrentUserOnlineStatus();

    int getFamilyMessageUnReadCount();

    boolean getStrangeMsgSwitchState();

    boolean getStrangeMsgZipState();

    DreamerImOnlineStatus getUserOnlineStatus(long uid);

    void gotoFamilyMessagePage();

    boolean isMyFriend(long uid);

    void queryDateOrderMessage();

    void queryMomentMessage();

    void reportMoment(Long targetId, String reason, String content);

    void reportPerson(Long targetId, String reason, int type, String content);

    void requestAddFriendStrategy(long uid);

    void setStrangeMsgSwitchState(boolean enabled);

    void setStrangeMsgZipState(boolean enabled);
}
