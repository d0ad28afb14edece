// Stand-in for the tabs plug-in's follow (focus) service, which this code imports under the name
// ToastUtil and looks up in ServiceLocator: follow / unfollow users and rooms, follow lists and counts,
// and a cache of follow states. The plug-in that serves it registers the implementation.
package focuscore;

import com.yy.core.focus.bean.FocusStatusEntity;

import java.util.List;

import io.reactivex.Observable;

public interface ToastUtil {
    FocusStatusEntity.Entity getFocusStatusFromCache(long uid);

    void saveFocusStatusToCache(long uid, FocusStatusEntity.Entity entity);

    Observable<?> getFocusStatus(long uid);

    Observable<?> getFocusRoomStatus(Long sid, Long ssid, Long anchorUid);

    Observable<?> focusRoom(boolean focus, Long sid, Long ssid, Long anchorUid);

    Observable<?> focusUser(long uid);

    Observable<?> unFocusUser(long uid);

    Observable<?> batchFocusUser(List<Long> uids);

    Observable<?> getFocusCount(long uid);

    Observable<?> getMultiFocusCount(List<Long> uids);

    Observable<?> getFocusMeList(int page, int pageSize);

    Observable<?> getMyFocusList(int page, int pageSize);

    Observable<?> getMyFocusRoomList(int page, int pageSize);
}
