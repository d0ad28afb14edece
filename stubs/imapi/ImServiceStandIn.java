// Stands in for the IM plug-in's relation service (key imapi.ImService, registered in DartsApi's host map; the
// plug-in's block.BlockService, core.plugin.im.PluginImDelegate, forwards to it once the IM plug-in is loaded).
// Block list and reports live on the server stand-in over HTTP: block / unblock / state on /im/block/{add,remove,state}
// (paths ours, standin.server.ImHttpRoutes), a report of a person or moment on /web/report/personOrIm
// (report.ReportApi), whose answer is posted on the main thread as event.ReportEvent (null entity when no answer
// came). The online status and the stranger-message switches are kept in memory (a status change is announced on
// the main thread as im.ImOnlineStateChangeEvent, as the IM plug-in does); it holds no friends or
// messages, so those queries answer from that empty state.
package imapi;

import android.os.Handler;
import android.os.Looper;

import com.yy.common.http.HttpClient;
import com.yy.core.im.bean.DateOrderMessageBean;
import com.yy.core.im.bean.DreamerImOnlineStatus;
import com.yy.core.im.bean.MomentMessageBean;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.mobile.EventBus;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.util.log.Logger;

import java.util.Collections;

import event.ReportEvent;
import im.ImOnlineStateChangeEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import report.ReportApi;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public final class ImServiceStandIn implements ImService {
    public static final ImServiceStandIn INSTANCE = new ImServiceStandIn();
    private static final String TAG = "ImServiceStandIn";
    /** report type of a moment (ours; 1 = person, as the profile page sends) */
    private static final int REPORT_MOMENT = 2;

    /** The block list's HTTP paths. */
    public interface BlockApi {
        @POST("/im/block/add")
        Observable<BaseEntity> block(@Query("targetUid") long targetUid);

        @POST("/im/block/remove")
        Observable<BaseEntity> unblock(@Query("targetUid") long targetUid);

        @GET("/im/block/state")
        Observable<BlockState> state(@Query("targetUid") long targetUid);
    }

    /** The state reply: data.blocked. */
    public static final class BlockState extends BaseEntity {
        public Data data;

        public static final class Data {
            public boolean blocked;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile DreamerImOnlineStatus onlineStatus = DreamerImOnlineStatus.IM_ONLINE;
    private volatile boolean strangeMsgSwitch = true;
    private volatile boolean strangeMsgZip = false;

    private ImServiceStandIn() {
    }

    private static BlockApi blockApi() {
        return HttpClient.getInstance().create(BlockApi.class);
    }

    /** asked off the main thread, answered on it (as the plug-in's callers expect) */
    private static <T> Observable<T> async(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<Boolean> succeeded(Observable<BaseEntity> reply) {
        return reply.map(it -> {
            if (!it.isSuccess()) Logger.warn(TAG, "refused: %s", it.msg);
            return it.isSuccess();
        });
    }

    @Override
    public Observable blockUser(long uid) {
        return async(blockApi().block(uid));
    }

    @Override
    public Observable isBlocked(long uid) {
        return async(blockApi().state(uid).map(it -> {
            if (!it.isSuccess() || it.data == null) throw new IllegalStateException("block state: " + it.msg);
            return it.data.blocked;
        }));
    }

    @Override
    public Observable unBlockUser(long uid) {
        return async(succeeded(blockApi().unblock(uid)));
    }

    /** Files the report and posts the answer as ReportEvent on the main thread. */
    private void report(long targetId, String reason, int type, String content) {
        HttpClient.getInstance().create(ReportApi.class)
                .reportPersonOrIm(targetId, reason == null ? "" : reason, content == null ? "" : content,
                        Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), type)
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> main.post(() -> EventBus.getDefault().post(new ReportEvent(entity))),
                        error -> {
                            Logger.warn(TAG, "report of %d failed: %s", targetId, error);
                            main.post(() -> EventBus.getDefault().post(new ReportEvent(null)));
                        });
    }

    @Override
    public void reportPerson(Long targetId, String reason, int type, String content) {
        report(targetId == null ? 0 : targetId, reason, type, content);
    }

    @Override
    public void reportMoment(Long targetId, String reason, String content) {
        report(targetId == null ? 0 : targetId, reason, REPORT_MOMENT, content);
    }

    @Override
    public void changeCurrentUserOnlineStatus(DreamerImOnlineStatus status) {
        if (status == null || status == onlineStatus) return;
        onlineStatus = status;
        main.post(() -> EventBus.getDefault().post(new ImOnlineStateChangeEvent(status)));
    }

    @Override
    public DreamerImOnlineStatus getCurrentUserOnlineStatus() {
        return onlineStatus;
    }

    @Override
    public DreamerImOnlineStatus getUserOnlineStatus(long uid) {
        return uid == LoginManager.getUid() ? onlineStatus : DreamerImOnlineStatus.IM_OFFLINE;
    }

    @Override
    public boolean getStrangeMsgSwitchState() {
        return strangeMsgSwitch;
    }

    @Override
    public void setStrangeMsgSwitchState(boolean enabled) {
        strangeMsgSwitch = enabled;
    }

    @Override
    public boolean getStrangeMsgZipState() {
        return strangeMsgZip;
    }

    @Override
    public void setStrangeMsgZipState(boolean enabled) {
        strangeMsgZip = enabled;
    }

    @Override
    public void deleteFriend(long uid) {
        Logger.info(TAG, "deleteFriend %d: no friends held", uid);
    }

    @Override
    public boolean isMyFriend(long uid) {
        return false;
    }

    @Override
    public void requestAddFriendStrategy(long uid) {
        Logger.info(TAG, "requestAddFriendStrategy %d: not served", uid);
    }

    @Override
    public DateOrderMessageBean getCacheDateOrderMessage() {
        return null;
    }

    @Override
    public MomentMessageBean getCacheMomentMessage() {
        return null;
    }

    @Override
    public int getFamilyMessageUnReadCount() {
        return 0;
    }

    /** the IM plug-in's family message page (its screens: navigation.PluginImStandIn), from the current activity */
    @Override
    public void gotoFamilyMessagePage() {
        navigation.PluginImStandIn.INSTANCE.open(com.yy.peiwan.util.GlobleActivityManager.getCurrentActivity(), "familyMessage");
    }

    @Override
    public void queryDateOrderMessage() {
    }

    @Override
    public void queryMomentMessage() {
    }
}
