// Stands in for the tabs plug-in's follow (focus) service (key focuscore.ToastUtil, which the plug-in's
// inject.delegate.FocusCoreDelegateImpl forwards to once the tabs plug-in is active): the signed-in user's
// follow / unfollow of a user, a user's follow state and follow counts go to the server as the follow
// service's smart requests (focus.FocusCountApi, served by the server stand-in: follow 2563, unfollow 2565,
// state 2567, counts 2560); each state it hears is kept in its cache (getFocusStatusFromCache). Batch calls
// are the single calls in turn. Rooms and the follow lists are not served by this stand-in (the Observable
// fails). Registered as the host's service in DartsApi.
package focuscore;

import com.yy.core.focus.bean.FocusStatusEntity;
import com.yy.core.yyp.smart.SmartFlyper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import focus.FocusCountApi;
import io.reactivex.Observable;

public final class FocusServiceStandIn implements ToastUtil {
    public static final FocusServiceStandIn INSTANCE = new FocusServiceStandIn();

    private final Map<Long, FocusStatusEntity.Entity> cache = new ConcurrentHashMap<>();

    private FocusServiceStandIn() {
    }

    private static FocusCountApi api() {
        return SmartFlyper.getInstance().create(FocusCountApi.class);
    }

    /** Keeps the state a successful reply carries. */
    private Observable<FocusStatusEntity> cached(long uid, Observable<FocusStatusEntity> reply) {
        return reply.doOnNext(it -> {
            if (it.isSuccess() && it.getData() != null) saveFocusStatusToCache(uid, it.getData());
        });
    }

    private static Observable<?> notServed(String what) {
        return Observable.error(new UnsupportedOperationException(what + " is not served by the follow-service stand-in"));
    }

    @Override
    public FocusStatusEntity.Entity getFocusStatusFromCache(long uid) {
        return cache.get(uid);
    }

    @Override
    public void saveFocusStatusToCache(long uid, FocusStatusEntity.Entity entity) {
        if (entity == null) cache.remove(uid);
        else cache.put(uid, entity);
    }

    @Override
    public Observable<?> getFocusStatus(long uid) {
        return cached(uid, api().getFocusStatus(uid));
    }

    @Override
    public Observable<?> getFocusRoomStatus(Long sid, Long ssid, Long anchorUid) {
        return notServed("room follow state");
    }

    @Override
    public Observable<?> focusRoom(boolean focus, Long sid, Long ssid, Long anchorUid) {
        return notServed("room follow");
    }

    @Override
    public Observable<?> focusUser(long uid) {
        return cached(uid, api().focusUser(uid));
    }

    @Override
    public Observable<?> unFocusUser(long uid) {
        return cached(uid, api().unFocusUser(uid));
    }

    @Override
    public Observable<?> batchFocusUser(List<Long> uids) {
        return Observable.fromIterable(uids).concatMap(uid -> cached(uid, api().focusUser(uid))).toList().toObservable();
    }

    @Override
    public Observable<?> getFocusCount(long uid) {
        return api().getFocusCount(uid);
    }

    @Override
    public Observable<?> getMultiFocusCount(List<Long> uids) {
        return Observable.fromIterable(uids).concatMap(uid -> api().getFocusCount(uid)).toList().toObservable();
    }

    @Override
    public Observable<?> getFocusMeList(int page, int pageSize) {
        return notServed("the fans list");
    }

    @Override
    public Observable<?> getMyFocusList(int page, int pageSize) {
        return notServed("the follow list");
    }

    @Override
    public Observable<?> getMyFocusRoomList(int page, int pageSize) {
        return notServed("the followed rooms list");
    }
}
