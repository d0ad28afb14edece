// Stand-in for the IM plug-in's relation service key: what block.BlockService forwards to once the
// IM plug-in is loaded (imapi.ImServiceStandIn, in DartsApi's host map; the delegate asks only while the plug-in is active).
package imapi;

import com.yy.core.im.bean.DateOrderMessageBean;
import com.yy.core.im.bean.DreamerImOnlineStatus;
import com.yy.core.im.bean.MomentMessageBean;

import io.reactivex.Observable;

public interface ImService {
    Observable blockUser(long uid);

    Observable isBlocked(long uid);

    Observable unBlockUser(long uid);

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
