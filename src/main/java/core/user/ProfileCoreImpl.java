/*
 * Keeps profile state for the logged-in user and exposes most of it as RxJava Observables: noble
 * and grown level configs, two activity medal config lists, decoration lists per uid, the
 * phone-binding and real-name flags, the new-PC-user flag and community-focus red-dot data. The
 * constructor binds events, subscribes to LoginSucceedEvent and, if a user is already logged in,
 * calls innerQuery. innerQuery fires a fixed batch of startup requests, guarded by
 * innerQueryRunning until onLogout clears it. Config lookups first read in-memory lists; on a miss
 * they call the HTTP config endpoints, and the helper subscriber and consumer classes in this
 * package call back into findNoble, findGrown and their error methods. Account flags are kept in
 * per-uid preferences and decorations in two ConcurrentHashMaps keyed by uid; results reach other
 * modules through EventBus posts and ARouter service navigations.
 */
package core.user;

import userevent.CoreServiceLocator;

import momentevent.MomentMessageUpdateEvent;

import constants.UrlConstants;

import plugintab.PluginTabCoreWraKey;

import engine.PluginGameEngineCoreWraKey;
import profile.ProfileCoreKey;

import event.LogoutEvent;
import event.LoginSucceedEvent;
import loginevent.NewPcUserEvent;

import statistic.StatisticApi;

import service.ServiceLocator;

import usercache.UserInfoCacheApi;

import momentcache.MomentMessageCacheApi;

import api.medal.ActivityMedalConfigApi;

import app.profile.grown.GrownConfigApi;

import api.noble.NobleConfigApi;

import app.usertag.EmptyMarker;

import app.flavor.FlavorFuncApi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.common.http.HttpClient;
import com.yy.common.util.AppContext;
import com.yy.core.auth.IAuthCore;
import com.yy.core.consts.Env;
import com.yy.core.im.bean.MomentMessageBean;
import com.yy.core.profile.DecorationType;
import com.yy.core.profile.bean.ActivityMedalConfig;
import com.yy.core.profile.bean.ActivityMedalConfigEntity;
import com.yy.core.profile.bean.GrownTagConfig;
import com.yy.core.profile.bean.GrownTagEntity;
import com.yy.core.profile.bean.NobleConfig;
import com.yy.core.profile.bean.NobleConfigEntity;
import com.yy.core.profile.bean.ReportLoginEntity;
import com.yy.core.user.CommunityFocusUpdateEntity;
import com.yy.core.user.api.UserLevel;
import com.yy.core.user.bean.CommunityFocusUpdateData;
import com.yy.core.user.bean.DecorationInfo;
import com.yy.core.user.bean.UserDecorationInfo;
import com.yy.core.user.bean.ZyUserInfo;
import com.yy.core.yyp.smart.SmartFlyper;
import com.yy.mobile.EventBus;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.util.ResourceUtil;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.pref.PreferenceUtil;
import com.yy.peiwan.util.GlobleActivityManager;
import com.yy.peiwan.widget.RealNameDialog;

import core.user.bean.IsNewPcUserEntity;
import core.user.bean.PhoneBindStateEntity;
import core.user.bean.RealNameStateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心core
 */
public class ProfileCoreImpl implements ProfileCoreKey, EventCompat {

    /**
     * Created on the first onEventBind and then kept, so later bind calls reuse the same
     * UserEventProxy.
     */
    @Nullable
    private EventBinder eventBinder;

    /**
     * Set to true once the first community-focus response has been mapped, even when that response
     * carried no data. After that, getUserCommunityFocusIsUpdate(false) answers from
     * communityFocusData without sending a request.
     */
    private boolean communityFocusFetched = false;
    /**
     * Starts as an empty object rather than null, so cached reads and markDynamicRedDotHasRead
     * have something to work on before any response. Only a non-null response payload replaces it.
     */
    private CommunityFocusUpdateData communityFocusData = new CommunityFocusUpdateData();

    /**
     * Holds only the LoginSucceedEvent subscription made in the constructor; the other
     * subscriptions made in this class are not added to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Written by the map step of queryIsNewPCUser and reset to false by onLogout. isNewPcUser
     * returns it without making a request.
     */
    private boolean newPcUser; //默认false
    /**
     * Lets the startup batch in innerQuery run once per login session. compareAndSet flips it to
     * true, and only onLogout sets it back to false.
     */
    private AtomicBoolean innerQueryRunning = new AtomicBoolean(false);

    /**
     * Package-visible so the noble helper classes can read it. Only getNobleConfigs writes it,
     * after a successful response. Until then it is null, and a null or empty value sends level
     * lookups to the network.
     */
    List<NobleConfig> nobleConfigs; //贵族等级
    //成长等级
    List<GrownTagConfig> grownConfigs;

    /**
     * Decoration lists per uid that getDecorationInfoType classifies as DEFAULT; the sibling map
     * holds LOVE ones, and getCacheUserDecorationInfo picks between the two. ConcurrentHashMap
     * rejects null keys and values, so every uid and data list put here must be non-null.
     */
    private ConcurrentHashMap<Long, List<DecorationInfo.Data>> defaultDecorationCache = new ConcurrentHashMap<>();
    // 恋爱装扮
    private ConcurrentHashMap<Long, List<DecorationInfo.Data>> loveDecorationCache = new ConcurrentHashMap<>();

    /**
     * Volatile so that a list assigned in a response callback is seen by readers on other threads.
     * Each update assigns a fresh ArrayList instead of changing this one in place.
     */
    private volatile List<ActivityMedalConfig> activityMedalConfigs = new ArrayList<>();
    /**
     * Same rules for the list from the second medal endpoint; only getActivityMediaConfigNew
     * writes it, and getActivityMedalFromCacheNew reads it.
     */
    private volatile List<ActivityMedalConfig> activityMedalConfigsNew = new ArrayList<>();

    public ProfileCoreImpl() {
        onEventBind();
        // Each LoginSucceedEvent runs innerQuery for that event's uid. While innerQueryRunning is
        // still true from an earlier login the call returns at once, so logging in again without a
        // logout does not repeat the batch.
        disposables.add(EventBus.getDefault().observe(LoginSucceedEvent.class)
                .subscribe(
                        loginSucceedEvent -> {
                            LogInjectManager.info("Inject_ProfileCoreImpl$1", new Object[]{"accept", loginSucceedEvent});
                            innerQuery(loginSucceedEvent.getUid());
                        }
                )
        );
        // Covers a user who is already logged in when this object is built. innerQueryRunning
        // stops this call and a later LoginSucceedEvent from both running the batch before a
        // logout.
        queryByLogined();
    }

    /**
     * Calls innerQuery only when LoginManager reports a login and the auth service exists with a
     * positive account uid; otherwise it does nothing.
     */
    private void queryByLogined() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"queryByLogined"});
        if (LoginManager.isLogined()) {
            IAuthCore authCore = ServiceLocator.getService(IAuthCore.class);
            if (authCore != null && authCore.getAccountUid() > 0) {
                innerQuery(authCore.getAccountUid());
            }
        }
    }

    private void innerQuery(final long uid) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"innerQuery", uid});
        Logger.info("ProfileCoreImpl", "innerQuery() called with: uid = [" + uid + "]");
        // The check and the set happen as one atomic step, so two concurrent callers cannot both
        // get through; the losing caller returns without doing anything.
        boolean success = innerQueryRunning.compareAndSet(false, true);
        if (!success) {
            return;
        }

        try {
            // The steps start in this order, but the Rx subscriptions below are fire-and-forget,
            // with results only logged. Their real effects (newPcUser, the preferences, the posted
            // events) happen inside each Observable's map step.
            reqMyPersonInfo(uid);
            initUnreadMomentMessage();

            queryIsNewPCUser().subscribe(
                    aBoolean -> {
                        LogInjectManager.info("Inject_ProfileCoreImpl$2", new Object[]{"accept", aBoolean});
                        Logger.info("ProfileCoreImpl", "queryIsNewPCUser: " + aBoolean);
                    },
                    throwable -> {
                        LogInjectManager.info("Inject_ProfileCoreImpl$3", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "queryIsNewPCUser throwable: " + throwable);
                    }
            );

            isRealNameAuth().subscribe(
                    aBoolean -> {
                        LogInjectManager.info("Inject_ProfileCoreImpl$4", new Object[]{"accept", aBoolean});
                        Logger.info("ProfileCoreImpl", "isRealNameAuth: " + aBoolean);
                    },
                    throwable -> {
                        LogInjectManager.info("Inject_ProfileCoreImpl$5", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "isRealNameAuth throwable: " + throwable);
                    }
            );

            // refresh=true skips the communityFocusFetched shortcut, so every login sends a fresh
            // red-dot request.
            getUserCommunityFocusIsUpdate(true).subscribe(
                    communityFocusUpdateData -> {
                        LogInjectManager.info("Inject_ProfileCoreImpl$6", new Object[]{"accept", communityFocusUpdateData});
                        Logger.info("ProfileCoreImpl", "getUserCommunityFocusIsUpdate data: " + communityFocusUpdateData);
                    },
                    throwable -> {
                        LogInjectManager.info("Inject_ProfileCoreImpl$7", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "getUserCommunityFocusIsUpdate: throwable: " + throwable);
                    }
            );

            // reportLogin posts an EmptyMarker event on success. That event is its only effect
            // here apart from the log line.
            reportLogin().subscribe(
                    reportLoginEntity -> {
                        LogInjectManager.info("Inject_ProfileCoreImpl$8", new Object[]{"accept", reportLoginEntity});
                        Logger.info("ProfileCoreImpl", "reportLogin entity:" + reportLoginEntity);
                    },
                    throwable -> {
                        LogInjectManager.info("Inject_ProfileCoreImpl$9", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "reportLogin throwable: " + throwable);
                    }
            );
        } catch (Exception e) {
            // Catches only exceptions thrown while building or subscribing; errors delivered later
            // go to each onError lambda. innerQueryRunning stays true after such an exception, so
            // the batch will not run again until onLogout.
            Logger.error("ProfileCoreImpl", "onLoginSucceed invoke IProfileCore method on error", e);
        }
    }

    /**
     * Map step for the community-focus request. The data is marked as fetched before it is
     * checked, so a response with null data still stops later non-refresh requests and returns the
     * previous communityFocusData unchanged, with no navigation.
     */
    private CommunityFocusUpdateData handleCommunityFocusUpdate(CommunityFocusUpdateEntity entity) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"lambda$getUserCommunityFocusIsUpdate$0", entity});

        CommunityFocusUpdateData data = entity.getData();
        communityFocusFetched = true;
        if (data == null) {
            return communityFocusData;
        }

        communityFocusData = data;
        Logger.debug("ProfileCoreImpl", "社区关注动态红点show:" + communityFocusData);

        // The red-dot state goes to the host service route as a Bundle with service_type 3. The
        // flag is true for any non-zero type: a type of 2 sends true, a type of 0 sends false.
        Bundle bundle = new Bundle();
        bundle.putInt("service_type", 3);
        boolean discoverRedDotStatus = communityFocusData.getType() != 0;
        bundle.putBoolean("discover_red_dot_status", discoverRedDotStatus);
        ARouter.getInstance().build("/host/service").with(bundle).navigation();

        // The statistic event is sent only while the dot is shown, and only when the statistic
        // service is available.
        if (discoverRedDotStatus) {
            Map<String, String> map = new HashMap<>();
            map.put("follow_tab_red_lvl", "3");
            StatisticApi statisticApi = ServiceLocator.getService(StatisticApi.class);
            if (statisticApi != null) {
                /**添加事件标识tag*/
                statisticApi.sendEventStatistic("11506", "0002", map);
            }
        }

        return communityFocusData;
    }

    /**
     * Fallback for onErrorReturn: any failure of the request or of the map step becomes a fresh
     * empty CommunityFocusUpdateData. Being static, it leaves communityFocusFetched and
     * communityFocusData unchanged.
     */
    private static CommunityFocusUpdateData communityFocusErrorData(Throwable throwable) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"lambda$getUserCommunityFocusIsUpdate$1", throwable});
        Logger.debug("ProfileCoreImpl", "查询红点返回异常：" + throwable);
        return new CommunityFocusUpdateData();
    }

    /**
     * Merges a new decoration list into cache for decorationInfo.uid. With no previous entry (null
     * or empty) the new list is stored as it is. Otherwise old entries whose type is in
     * saveDecorationTypes are dropped, because the new list replaces those types, and the
     * remaining old entries come first, followed by the new ones. Example: old [t1, t2],
     * saveDecorationTypes [2], new [t2'] gives [t1, t2']. saveDecorationTypes must be non-null
     * whenever an old entry exists.
     */
    private void putDecorationInfo(@NonNull DecorationInfo decorationInfo, @NonNull ConcurrentHashMap<Long, List<DecorationInfo.Data>> cache, List<Integer> saveDecorationTypes) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"putDecorationInfo", decorationInfo, cache, saveDecorationTypes});
        List<DecorationInfo.Data> oldInfo = cache.get(decorationInfo.uid);
        Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList putDecorationInfo oldInfo = %s", oldInfo);
        // 非空先比一步，过滤重置的装扮信息记录
        if (StringUtils2.isEmpty(oldInfo)) {
            // ConcurrentHashMap rejects a null value, so decorationInfo.data must be non-null
            // here, and addAll below needs the same.
            cache.put(decorationInfo.uid, decorationInfo.data);
        } else {
            List<DecorationInfo.Data> fixedInfo = new ArrayList<>();
            // The removal happens through the iterator on a copy of the cached list. A
            // new list is then built and put back.
            List<DecorationInfo.Data> oldCopy = new ArrayList<>(oldInfo);
            Iterator<DecorationInfo.Data> iterator = oldCopy.iterator();
            while (iterator.hasNext()) {
                DecorationInfo.Data next = iterator.next();
                // Null entries in the old list are kept, because the type check only runs on
                // non-null entries.
                if (next != null && saveDecorationTypes.contains(next.type)) {
                    iterator.remove();
                }
            }
            fixedInfo.addAll(oldCopy);
            fixedInfo.addAll(decorationInfo.data);
            Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList putDecorationInfo fixedInfo = %s", fixedInfo);
            cache.put(decorationInfo.uid, fixedInfo);
        }
    }

    /**
     * Fetches the medal config from ACTIVITY_MEDAL_CONFIG, subscribing on the io scheduler.
     * Without observeOn, the callbacks run off the main thread. The returned Disposable is not
     * kept.
     */
    private void queryActivityMedalConfig(Consumer<ActivityMedalConfigEntity> onSuccess, Consumer<Throwable> onError) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"queryActivityMedalConfig", onSuccess, onError});
        ActivityMedalConfigApi activityMedalApi = HttpClient.getInstance().create(ActivityMedalConfigApi.class);
        activityMedalApi.getActivityMedalConfig(UrlConstants.ACTIVITY_MEDAL_CONFIG)
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Same as queryActivityMedalConfig but against ACTIVITY_MEDAL_CONFIG_NEW; both responses parse
     * into ActivityMedalConfigEntity.
     */
    private void queryActivityMedalConfigNew(Consumer<ActivityMedalConfigEntity> onSuccess, Consumer<Throwable> onError) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"queryActivityMedalConfigNew", onSuccess, onError});
        ActivityMedalConfigApi activityMedalApi = HttpClient.getInstance().create(ActivityMedalConfigApi.class);
        activityMedalApi.getActivityMedalConfig(UrlConstants.ACTIVITY_MEDAL_CONFIG_NEW)
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Package-visible so the noble helper classes can start the request. It does not touch
     * nobleConfigs, so caching is up to the callbacks passed in.
     */
    final void queryNobleConfig(Consumer<NobleConfigEntity> onSuccess, Consumer<Throwable> onError) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"queryNobleConfig", onSuccess, onError});
        NobleConfigApi nobleConfigApi = HttpClient.getInstance().create(NobleConfigApi.class);
        nobleConfigApi.getNobleConfig(UrlConstants.NOBLE_CONFIG)
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Package-visible for the grown helper classes. Like queryNobleConfig, it leaves grownConfigs
     * alone and delivers the raw entity to the given callbacks.
     */
    final void queryGrownConfig(Consumer<GrownTagEntity> onSuccess, Consumer<Throwable> onError) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"queryGrownConfig", onSuccess, onError});
        GrownConfigApi grownConfigService = HttpClient.getInstance().create(GrownConfigApi.class);
        grownConfigService.getGrownConfig(UrlConstants.GROWN_CONFIG)
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Acts only for the logged-in uid when data is non-empty. An entry of type 10 sets the media
     * slot for the true flag to decoration_<id>, and type 11 sets the slot for the false flag. Any
     * slot that no entry set is cleared afterwards with an empty string. Example: [type 10 with id
     * 5] sends (true, decoration_5) and then (false, "").
     */
    private void updateUserInfoActivityMedia(@NonNull DecorationInfo decorationInfo) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"updateUserInfoActivityMedia", decorationInfo});
        List<DecorationInfo.Data> data = decorationInfo.data;
        if (decorationInfo.uid == LoginManager.getUid()
                && data != null
                && data.size() > 0) {
            UserInfoCacheApi userInfoCacheApi = DartsApi.getDartsNullable(UserInfoCacheApi.class);
            if (userInfoCacheApi != null) {
                boolean isCancelLantaRenMedia = true;
                boolean isCanceLoveRoomMedia = true;
                // Entries are handled in list order, so when two entries share a type, both calls
                // are sent and the later one goes out last.
                for (int i = 0; i < data.size(); i++) {
                    DecorationInfo.Data decor = data.get(i);
                    if (decor.type == 10) {
                        userInfoCacheApi.updateActivityMedia(true, "decoration_" + decor.decorationId);
                        isCancelLantaRenMedia = false;
                    } else if (decor.type == 11) {
                        userInfoCacheApi.updateActivityMedia(false, "decoration_" + decor.decorationId);
                        isCanceLoveRoomMedia = false;
                    }
                }
                Logger.info("ProfileCoreImpl", "isCancelLantaRenMedia=" + isCancelLantaRenMedia + " isCanceLoveRoomMedia= " + isCanceLoveRoomMedia);
                if (isCancelLantaRenMedia) {
                    userInfoCacheApi.updateActivityMedia(true, "");
                }
                if (isCanceLoveRoomMedia) {
                    userInfoCacheApi.updateActivityMedia(false, "");
                }
            }
        }
    }

    /**
     * Returns LOVE at the first entry with type 7 and skinApp 1. A null or empty list, or no such
     * entry, gives DEFAULT. Example: [type 3, (type 7, skinApp 1)] gives LOVE; [(type 7, skinApp
     * 0)] gives DEFAULT.
     */
    private DecorationType getDecorationInfoType(@NonNull DecorationInfo decorationInfo) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getDecorationInfoType", decorationInfo});
        if (!StringUtils2.isEmpty(decorationInfo.data)) {
            for (DecorationInfo.Data singleDecoration : decorationInfo.data) {
                if (singleDecoration.type == 7 && singleDecoration.skinApp == 1) {
                    return DecorationType.LOVE;
                }
            }
        }
        return DecorationType.DEFAULT;
    }

    /**
     * 获取贵族等级等级配置信息
     */
    public Observable<NobleConfig> getNobleConfig(final int level) {
        // Deferred: nothing runs until subscription, and each subscriber does its own cache check
        // and, on a miss, its own request. The result is a single onNext or onError; no onComplete
        // is sent on this path.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getNobleConfig", level});
        return Observable.create(new NobleConfigByLevelSubscriber(this, level));
    }

    public NobleConfig getNobleConfigFromCache(int level) {
        // Synchronous, with no request. It returns null when nothing is cached or when no entry's
        // component3() equals level; if levels repeat, the first match wins.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getNobleConfigFromCache", level});
        if (nobleConfigs == null) {
            return null;
        }
        NobleConfig value = null;
        for (NobleConfig config : nobleConfigs) {
            if (level == config.component3()) {
                Logger.debug("ProfileCoreImpl", "findNoble " + config);
                value = config;
                break;
            }
        }
        return value;
    }

    public Observable<List<NobleConfig>> getNobleConfigList(final List<Integer> levels) {
        // Same deferred pattern as getNobleConfig for several levels. The emitted list follows the
        // order of levels and leaves out levels that have no config.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getNobleConfigList", levels});
        return Observable.create(new NobleConfigListSubscriber(this, levels));
    }

    @Override
    public Observable<List<NobleConfig>> getNobleConfigs() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getNobleConfigs"});
        // Only null counts as unset here, unlike the level lookups, which also treat an empty list
        // as unset. A cached empty list is emitted as it is and completes.
        if (nobleConfigs != null) {
            return Observable.just(nobleConfigs);
        }

        // On a miss, each subscriber makes its own request. A failure is reported as an empty list
        // through onNext, not as onError, so a failed request and an empty config look alike to
        // subscribers.
        return Observable.create(new ObservableOnSubscribe<List<NobleConfig>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<NobleConfig>> emitter) throws Exception {
                LogInjectManager.info("Inject_ProfileCoreImpl$20", new Object[]{"subscribe", emitter});
                queryNobleConfig(new Consumer<NobleConfigEntity>() {
                    @Override
                    public void accept(NobleConfigEntity nobleConfigEntity) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$20$1", new Object[]{"accept", nobleConfigEntity});
                        Logger.info("ProfileCoreImpl", "getNobleConfigs " + nobleConfigEntity);
                        // This is the only write to nobleConfigs. Afterwards the level lookups and
                        // getNobleConfigFromCache answer from memory.
                        nobleConfigs = nobleConfigEntity.component1();
                        if (!emitter.isDisposed()) {
                            emitter.onNext(nobleConfigs);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$20$2", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "accept error " + throwable);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new ArrayList<>());
                        }
                    }
                });
            }
        });
    }

    final void findNoble(int level, @NonNull ObservableEmitter<NobleConfig> emitter, List<NobleConfig> list) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"findNoble", level, emitter, list});
        NobleConfig nobleConfig = null;
        Iterator<NobleConfig> it = list.iterator();
        // The loop stops at the first config whose component3() equals level, or when the iterator
        // runs out; list must be non-null.
        while (true) {
            if (it.hasNext()) {
                NobleConfig next = it.next();
                if (level == next.component3()) {
                    nobleConfig = next;
                    Logger.debug("ProfileCoreImpl", "findNoble " + nobleConfig);
                    break;
                }
            } else {
                break;
            }
        }
        // No match becomes an IllegalArgumentException through errorNoble, and a match is sent
        // only while the subscriber is still there.
        if (nobleConfig == null) {
            errorNoble(emitter);
        } else if (!emitter.isDisposed()) {
            emitter.onNext(nobleConfig);
        }
    }

    /**
     * For each requested level, in order, appends the first config in list2 whose component3()
     * matches. Levels without a match are skipped, and a level listed twice is added twice.
     * Example: levels [3, 9, 3] against configs for levels 1 to 5 gives [config3, config3].
     */
    final void findNobleList(List<Integer> levels, @NonNull ObservableEmitter<List<NobleConfig>> emitter, List<NobleConfig> list2) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"findNobleList", levels, emitter, list2});
        List<NobleConfig> arrayList = new ArrayList<>();
        int i2 = 0;
        while (i2 < levels.size()) {
            int intValue = levels.get(i2);
            Iterator<NobleConfig> it = list2.iterator();
            while (true) {
                if (it.hasNext()) {
                    NobleConfig next = it.next();
                    if (intValue == next.component3()) {
                        arrayList.add(next);
                        Logger.debug("ProfileCoreImpl", "findNoble " + next);
                        break;
                    }
                } else {
                    break;
                }
            }
            i2++;
        }
        // Only an empty result is an error; this includes an empty levels list.
        if (arrayList.size() > 0) {
            if (!emitter.isDisposed()) {
                emitter.onNext(arrayList);
            }
        } else {
            errorNobleList(emitter);
        }
    }

    /**
     * Shared failure path for single noble lookups. Whatever the cause, the error is the same
     * IllegalArgumentException, and nothing is sent once the subscriber has disposed.
     */
    final void errorNoble(@NonNull ObservableEmitter<NobleConfig> emitter) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"errorNoble", emitter});
        if (!emitter.isDisposed()) {
            emitter.onError(new IllegalArgumentException("noble is null"));
        }
    }

    /**
     * Same behaviour as errorNoble, for emitters of noble config lists.
     */
    final void errorNobleList(@NonNull ObservableEmitter<List<NobleConfig>> emitter) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"errorNobleList", emitter});
        if (!emitter.isDisposed()) {
            emitter.onError(new IllegalArgumentException("noble is null"));
        }
    }

    public Observable<GrownTagConfig> getGrownConfigByLevel(final int level) {
        // Deferred like getNobleConfig. Grown configs are matched on getGrowthLevel().intValue(),
        // which unboxes, so every config's growth level must be non-null.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getGrownConfigByLevel", level});
        return Observable.create(new GrownConfigByLevelSubscriber(this, level));
    }

    @Override
    public Observable<List<GrownTagConfig>> getGrownConfig() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getGrownConfig"});
        // Null-only check, as in getNobleConfigs: a cached empty list is returned without a new
        // request.
        if (grownConfigs != null) {
            return Observable.just(grownConfigs);
        }

        // Each subscriber on a miss makes its own request. Failure emits an empty list through
        // onNext rather than an error.
        return Observable.create(new ObservableOnSubscribe<List<GrownTagConfig>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<GrownTagConfig>> emitter) throws Exception {
                LogInjectManager.info("Inject_ProfileCoreImpl$28", new Object[]{"subscribe", emitter});
                queryGrownConfig(new Consumer<GrownTagEntity>() {
                    @Override
                    public void accept(GrownTagEntity grownTagEntity) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$28$1", new Object[]{"accept", grownTagEntity});
                        Logger.info("ProfileCoreImpl", "getGrownConfig " + grownTagEntity);
                        // The only write to grownConfigs. From here on getGrownConfigFromCache and
                        // the grown level lookups read this list.
                        grownConfigs = grownTagEntity.getData();
                        if (!emitter.isDisposed()) {
                            emitter.onNext(grownConfigs);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$28$2", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "accept error " + throwable);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new ArrayList<>());
                        }
                    }
                });
            }
        });
    }

    /**
     * Synchronous, with no request. It returns null when nothing is cached or no growth level
     * equals level, and the first match otherwise.
     */
    public GrownTagConfig getGrownConfigFromCache(int level) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getGrownConfigFromCache", level});
        if (grownConfigs == null) {
            return null;
        }
        GrownTagConfig value = null;
        for (GrownTagConfig config : grownConfigs) {
            if (config.getGrowthLevel().intValue() == level) {
                Logger.debug("ProfileCoreImpl", "getGrownConfigFromCache 找到了 grownlevel" + level);
                value = config;
                break;
            }
        }
        return value;
    }

    public Observable<List<GrownTagConfig>> getGrownConfigListByLevels(final List<Integer> levels) {
        // Emits configs in the order of levels and drops unmatched ones. It errors only when none
        // of the levels match.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getGrownConfigListByLevels", levels});
        return Observable.create(new GrownConfigListSubscriber(this, levels));
    }

    final void findGrown(int level, @NonNull ObservableEmitter<GrownTagConfig> emitter, List<GrownTagConfig> list) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"findGrown", level, emitter, list});
        GrownTagConfig grownTagConfig = null;
        Iterator<GrownTagConfig> it = list.iterator();
        // Stops at the first config whose growth level equals level, or when the list is
        // exhausted.
        while (true) {
            if (it.hasNext()) {
                GrownTagConfig next = it.next();
                if (level == next.getGrowthLevel().intValue()) {
                    grownTagConfig = next;
                    Logger.debug("ProfileCoreImpl", "findGrown " + grownTagConfig);
                    break;
                }
            } else {
                break;
            }
        }
        // A missing level becomes an IllegalArgumentException through errorGrown, and a found
        // config is emitted only to a live subscriber.
        if (grownTagConfig == null) {
            errorGrown(emitter);
        } else if (!emitter.isDisposed()) {
            emitter.onNext(grownTagConfig);
        }
    }

    /**
     * Same per-level search as findNobleList, comparing growth levels. Example: levels [2, 7]
     * against configs for levels 1 to 5 gives [config2], which is emitted; levels [7] gives an
     * empty result and therefore errorGrownList.
     */
    final void findGrownList(List<Integer> levels, @NonNull ObservableEmitter<List<GrownTagConfig>> emitter, List<GrownTagConfig> list2) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"findGrownList", levels, emitter, list2});
        List<GrownTagConfig> arrayList = new ArrayList<>();
        int i2 = 0;
        while (i2 < levels.size()) {
            int intValue = levels.get(i2);
            Iterator<GrownTagConfig> it = list2.iterator();
            while (true) {
                if (it.hasNext()) {
                    GrownTagConfig next = it.next();
                    if (intValue == next.getGrowthLevel().intValue()) {
                        arrayList.add(next);
                        Logger.debug("ProfileCoreImpl", "findGrownList " + next);
                        break;
                    }
                } else {
                    break;
                }
            }
            i2++;
        }
        if (arrayList.size() > 0) {
            if (!emitter.isDisposed()) {
                emitter.onNext(arrayList);
            }
        } else {
            errorGrownList(emitter);
        }
    }

    /**
     * Shared failure path for single grown lookups. It always emits the same
     * IllegalArgumentException, unless the emitter is disposed.
     */
    final void errorGrown(@NonNull ObservableEmitter<GrownTagConfig> emitter) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"errorGrown", emitter});
        if (!emitter.isDisposed()) {
            emitter.onError(new IllegalArgumentException("grown is null"));
        }
    }

    /**
     * Same as errorGrown, for emitters of grown config lists.
     */
    final void errorGrownList(@NonNull ObservableEmitter<List<GrownTagConfig>> emitter) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"errorGrownList", emitter});
        if (!emitter.isDisposed()) {
            emitter.onError(new IllegalArgumentException("grown is null"));
        }
    }

    /**
     * 判断用户手机是否绑定
     */
    public Boolean getIsBindPhoneInCache() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getIsBindPhoneInCache"});
        // Per-uid preference whose key ends with the current environment type name, so a value
        // written under one environment is not read under another. It is false when the key was
        // never written.
        return PreferenceUtil.getPreference(LoginManager.getUid())
                .getBoolean("key_user_is_bind_phone-" + Env.getInstance().getEnvType().name(), false);
    }

    /**
     * 是否是新pc用户
     */
    @Override
    public Boolean isNewPcUser() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"isNewPcUser"});
        // No request: this is false before queryIsNewPCUser has mapped a response and again after
        // onLogout.
        return newPcUser;
    }

    @Override
    public Observable<Boolean> isBindPhone() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"isBindPhone"});
        Logger.info("ProfileCoreImpl", "isBindPhone ");
        // Without a uid the answer is false, with no request and no cache read.
        if (LoginManager.getUid() <= 0) {
            Logger.info("ProfileCoreImpl", "isBindPhone uid=0");
            Logger.info("ProfileCoreImpl", "#登录态#uid=0，未绑定手机");
            return Observable.just(false);
        }
        // Only a cached true skips the request. Because false is also the default for a missing
        // key, a stored false is checked against the server again on every call.
        boolean isBindPhone = getIsBindPhoneInCache();
        if (isBindPhone) {
            Logger.info("ProfileCoreImpl", LoginManager.getUid() + " isBindPhone from cache=true");
            Logger.info("ProfileCoreImpl", "#登录态#缓存数据中该用户已绑定手机，uid=" + LoginManager.getUid());
            return Observable.just(true);
        }

        // Server path: the request subscribes on io and the map runs on the main thread. The
        // result, true or false, is written to the same preference key before it is returned, and
        // errors reach the subscriber unchanged.
        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
        return userInfoApi.queryPhoneBindState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<PhoneBindStateEntity, Boolean>() {
                    @Override
                    public Boolean apply(PhoneBindStateEntity phoneBindStateEntity) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$13", new Object[]{"apply", phoneBindStateEntity});
                        Logger.info("ProfileCoreImpl", "queryPhoneBindState " + phoneBindStateEntity);
                        Logger.info("ProfileCoreImpl", "#登录态#后台中该用户绑定手机状态：" + phoneBindStateEntity.isBind() + " ,uid=" + LoginManager.getUid());
                        PreferenceUtil.getPreference(LoginManager.getUid())
                                .putBoolean("key_user_is_bind_phone-" + Env.getInstance().getEnvType().name(), phoneBindStateEntity.isBind());
                        return phoneBindStateEntity.isBind();
                    }
                });
    }


    // 先判断用户是否登录和loginActivity缓存的手机号是否是空，再判断是否完成绑定
    @Override
    public Observable<Boolean> isBindPhoneNetFirst() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"isBindPhoneNetFirst"});

        IAuthCore core = ServiceLocator.getService(IAuthCore.class);
        // A missing auth service is treated like an empty masked mobile number.
        String loginMobileMask = "";
        if (core != null) {
            loginMobileMask = core.getLoginMobileMask();
        }
        Logger.info("ProfileCoreImpl", "isBindPhoneNetFirst loginMobileMask=" + loginMobileMask);
        // With a logged-in uid and no masked mobile number, the server is asked directly and the
        // preference cache is bypassed. The answer is still written back to the same key.
        if (LoginManager.getUid() > 0 && TextUtils.isEmpty(loginMobileMask)) {
            UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
            return userInfoApi.queryPhoneBindState()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<PhoneBindStateEntity, Boolean>() {
                        @Override
                        public Boolean apply(PhoneBindStateEntity phoneBindStateEntity) throws Exception {
                            LogInjectManager.info("Inject_ProfileCoreImpl$14", new Object[]{"apply", phoneBindStateEntity});
                            Logger.info("ProfileCoreImpl", "queryPhoneBindState " + phoneBindStateEntity);
                            Logger.info("ProfileCoreImpl", "#登录态#后台中该用户绑定手机状态：" + phoneBindStateEntity.isBind() + " ,uid=" + LoginManager.getUid());
                            PreferenceUtil.getPreference(LoginManager.getUid())
                                    .putBoolean("key_user_is_bind_phone-" + Env.getInstance().getEnvType().name(), phoneBindStateEntity.isBind());
                            return phoneBindStateEntity.isBind();
                        }
                    });
        }
        // Otherwise this falls back to isBindPhone, which returns false for no uid and checks the
        // cache before the server.
        return isBindPhone();
    }

    @Override
    public void markDynamicRedDotHasRead() {
        // Sets type 0 on the cached object only. No request or navigation follows, so the host
        // route learns the new state with the next mapped response.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"markDynamicRedDotHasRead"});
        if (communityFocusData != null) {
            communityFocusData.setType(0);
        }
    }

    @Override
    public Observable<Boolean> isRealNameAuth() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"isRealNameAuth"});
        // Without a uid the answer is false and no request is made.
        if (LoginManager.getUid() <= 0) {
            return Observable.just(false);
        }
        boolean isInCache = PreferenceUtil.getPreference(LoginManager.getUid())
                .getBoolean("key_user_is_real_name_auth", false);
        // As with phone binding, only a cached true avoids the request; a stored false is queried
        // again.
        if (isInCache) {
            return Observable.just(true);
        }
        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
        // The map step stores whichever value the server returns. doOnError only logs, so the
        // error still reaches the subscriber.
        return userInfoApi.queryRealNameState()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<RealNameStateEntity, Boolean>() {
                    @Override
                    public Boolean apply(RealNameStateEntity entity) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$16", new Object[]{"apply", entity});
                        Logger.info("ProfileCoreImpl", "queryRealNameState " + entity);
                        PreferenceUtil.getPreference(LoginManager.getUid())
                                .putBoolean("key_user_is_real_name_auth", entity.isRealName());
                        return entity.isRealName();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$15", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "queryRealNameState throwable: " + throwable);
                    }
                });
    }

    @Override
    public Observable<ZyUserInfo> reqMyEditPersonInfo() {
        // Parses the raw response string: its data object is turned into a ZyUserInfo. A
        // JSONException, a missing data object or a null parse result gives an empty ZyUserInfo
        // instead of an error; exceptions of other kinds still pass on as errors.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"reqMyEditPersonInfo"});
        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
        return userInfoApi.queryMyEditInfo()
                .map(new Function<String, ZyUserInfo>() {
                    @Override
                    public ZyUserInfo apply(String s) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$12", new Object[]{"apply", s});
                        Logger.debug("ProfileCoreImpl", "queryMyEditInfo apply " + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            json = json.optJSONObject("data");
                            if (json != null) {
                                ZyUserInfo info = JsonParser.fromJson(json.toString(), ZyUserInfo.class);
                                if (info != null) {
                                    return info;
                                }
                            }
                        } catch (JSONException e) {
                            Logger.error("ProfileCoreImpl", "queryMyEditInfo apply error " + e);
                        }
                        ZyUserInfo info = new ZyUserInfo();
                        return info;
                    }
                });
    }

    public void reqMyPersonInfo(final long uid) {
        // Asks the user-info cache service for detailed info on uid and posts a CoreServiceLocator
        // event with the result. On failure the event carries null, so listeners get exactly one
        // event either way. When the cache service is missing, nothing happens.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"reqMyPersonInfo", uid});
        UserInfoCacheApi userInfoCacheApi = DartsApi.getDartsNullable(UserInfoCacheApi.class);
        if (userInfoCacheApi != null) {
            userInfoCacheApi.getUserInfo(uid, UserLevel.Detail, true, null).subscribe(new Consumer<ZyUserInfo>() {
                @Override
                public void accept(ZyUserInfo userInfo2) throws Exception {
                    LogInjectManager.info("Inject_ProfileCoreImpl$10", new Object[]{"accept", userInfo2});
                    EventBus.getDefault().post(new CoreServiceLocator(userInfo2));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogInjectManager.info("Inject_ProfileCoreImpl$11", new Object[]{"accept", throwable});
                    EventBus.getDefault().post(new CoreServiceLocator(null));
                }
            });
        }
    }

    public void onEventBind() {
        // The proxy is created once; each call binds this object again through it.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"onEventBind"});
        if (eventBinder == null) {
            eventBinder = new UserEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    public void onEventUnBind() {
        // The binder is kept after unbinding, so a later onEventBind binds through the same proxy.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"onEventUnBind"});
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public void onLogout(LogoutEvent args) {
        // Resets session state. Clearing innerQueryRunning lets the next login run innerQuery
        // again. The config, decoration and community-focus caches are left as they are.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"onLogout", args});
        Logger.debug("ProfileCoreImpl", "onLogout ");
        newPcUser = false;
        innerQueryRunning.set(false);
    }

    public Observable queryIsNewPCUser() {
        // newPcUser becomes true only when the response reports success and its data marks a new
        // PC user. It is stored and posted as a NewPcUserEvent on the main thread before being
        // emitted. On an error it keeps its previous value, and the error passes on after being
        // logged.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"queryIsNewPCUser"});
        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
        return userInfoApi.queryIsNewPcUser()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<IsNewPcUserEntity, Boolean>() {
                    @Override
                    public Boolean apply(IsNewPcUserEntity newPcUserEntity) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$18", new Object[]{"apply", newPcUserEntity});
                        Logger.info("ProfileCoreImpl", "isNewPCUser:" + newPcUserEntity);
                        newPcUser = newPcUserEntity.isSuccess() && newPcUserEntity.getData().isPcNewUser();
                        EventBus.getDefault().post(new NewPcUserEvent(newPcUser));
                        return newPcUser;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$17", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "isNewPCUser Throwable: " + throwable);
                    }
                });
    }

    public Observable<CommunityFocusUpdateData> getUserCommunityFocusIsUpdate(boolean refresh) {
        // With refresh false and a fetched flag set, the cached data is returned without a
        // request. Otherwise the response is mapped through handleCommunityFocusUpdate on the io
        // scheduler, and onErrorReturn makes every failure an empty data object, so this
        // Observable does not end with an error.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getUserCommunityFocusIsUpdate", refresh});
        if (!refresh && communityFocusFetched) {
            return Observable.just(communityFocusData);
        }

        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
        return userInfoApi.queryUserCommunityFocusIsUpdate()
                .subscribeOn(Schedulers.io())
                .map(entity -> handleCommunityFocusUpdate((CommunityFocusUpdateEntity) entity))
                .onErrorReturn(throwable -> communityFocusErrorData((Throwable) throwable));
    }

    public Observable queryUserYesterdayYYJifen() {
        // Passes the raw response through, with only an observeOn to the main thread; nothing is
        // cached or posted.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"queryUserYesterdayYYJifen"});
        Logger.debug("ProfileCoreImpl", "queryUserYesterdayYYJifen");
        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
        return userInfoApi.queryUserYesterdayYYJifen()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable reportLogin() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"reportLogin"});
        // hdid stays empty when the statistic service is missing; mid comes from
        // ResourceUtil.encode applied to the app context.
        StatisticApi api = ServiceLocator.getService(StatisticApi.class);
        String hdid = "";
        if (api != null) {
            hdid = api.getHdid();
        }
        String mid = ResourceUtil.encode(AppContext.getInstance().getContext());
        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);

        // On success an EmptyMarker event is posted on the main thread and the entity passes
        // through unchanged; errors are not handled here.
        return userInfoApi.reportLogin(mid, hdid)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ReportLoginEntity, ReportLoginEntity>() {
                    @Override
                    public ReportLoginEntity apply(ReportLoginEntity reportLoginEntity) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$19", new Object[]{"apply", reportLoginEntity});
                        Logger.info("ProfileCoreImpl", "reportLogin result=" + reportLoginEntity);
                        EventBus.getDefault().post(new EmptyMarker());
                        return reportLoginEntity;
                    }
                });
    }

    @Override
    public List<DecorationInfo.Data> getCacheUserDecorationInfo(long uid) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getCacheUserDecorationInfo", uid});
        // The one-argument form reads only the DEFAULT cache.
        return getCacheUserDecorationInfo(DecorationType.DEFAULT, uid);
    }

    public List<DecorationInfo.Data> getCacheUserDecorationInfo(@NonNull DecorationType decorationType, long uid) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getCacheUserDecorationInfo", decorationType, uid});
        // Any type other than DEFAULT reads the LOVE cache. It returns null when nothing is stored
        // for uid.
        return decorationType == DecorationType.DEFAULT ? defaultDecorationCache.get(uid) : loveDecorationCache.get(uid);
    }

    public Observable<UserDecorationInfo> reqBatchQueryUserDecorationList(List<Long> uids) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"reqBatchQueryUserDecorationList", uids});
        // The ready-made failure result has result -1. It is returned for a null or empty uid
        // list, and when the flavor service reports decorations as unsupported. A missing flavor
        // service counts as supported.
        UserDecorationInfo fail = new UserDecorationInfo();
        fail.result = -1;
        if (uids == null || uids.size() == 0) {
            return Observable.just(fail);
        }
        FlavorFuncApi flavorFuncApi = DartsApi.getDartsNullable(FlavorFuncApi.class);
        if (flavorFuncApi != null && !flavorFuncApi.isSupportDecoration()) {
            return Observable.just(fail);
        }
        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
        // On success, each returned uid's list replaces its entry in the cache that
        // getDecorationInfoType picks, without merging. The other cache is not cleared, so a uid
        // can have entries in both. One PluginGameEngineCoreWraKey event then carries the whole
        // response.
        return userInfoApi.batchQueryUserDecorationList(uids)
                .map(new Function<UserDecorationInfo, UserDecorationInfo>() {
                    @Override
                    public UserDecorationInfo apply(UserDecorationInfo userDecorationInfo) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$24", new Object[]{"apply", userDecorationInfo});
                        Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList success ->" + userDecorationInfo);
                        // An unsuccessful response is returned unchanged and touches neither
                        // cache.
                        if (userDecorationInfo.isSuccess()) {
                            for (DecorationInfo decorationInfo : userDecorationInfo.data) {
                                Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList info.uid = %s", decorationInfo.uid);
                                DecorationType decorationType = getDecorationInfoType(decorationInfo);
                                Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList DecorationType = %s", decorationType);
                                switch (decorationType) {
                                    case LOVE:
                                        loveDecorationCache.put(decorationInfo.uid, decorationInfo.data);
                                        break;
                                    default:
                                        defaultDecorationCache.put(decorationInfo.uid, decorationInfo.data);
                                }
                            }

                            EventBus.getDefault().post(new PluginGameEngineCoreWraKey(userDecorationInfo));
                        }
                        return userDecorationInfo;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$23", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "reqBatchQueryUserDecorationList onError: " + throwable);
                    }
                });
    }

    @Override
    public Observable<UserDecorationInfo> reqBatchQueryUserDecorationListV2(@NonNull DecorationType decorationType, List<Long> uids, List<Integer> decorationTypes) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"reqBatchQueryUserDecorationListV2", decorationType, uids, decorationTypes});
        // With no type filter this falls back to the full-replace behaviour of
        // reqBatchQueryUserDecorationList, and decorationType is ignored.
        if (StringUtils2.isEmpty(decorationTypes)) {
            return reqBatchQueryUserDecorationList(uids);
        }
        // Same early failure results as reqBatchQueryUserDecorationList: result -1 for no uids or
        // when decorations are unsupported.
        UserDecorationInfo fail = new UserDecorationInfo();
        fail.result = -1;
        if (uids == null || uids.size() == 0) {
            return Observable.just(fail);
        }
        FlavorFuncApi flavorFuncApi = DartsApi.getDartsNullable(FlavorFuncApi.class);
        if (flavorFuncApi != null && !flavorFuncApi.isSupportDecoration()) {
            return Observable.just(fail);
        }
        UserInfoApi userInfoApi = SmartFlyper.getInstance().create(UserInfoApi.class);
        return userInfoApi.batchQueryUserDecorationListV2(uids, decorationTypes)
                .map(new Function<UserDecorationInfo, UserDecorationInfo>() {
                    @Override
                    public UserDecorationInfo apply(UserDecorationInfo userDecorationInfo) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$26", new Object[]{"apply", userDecorationInfo});
                        Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList success ->" + userDecorationInfo);
                        Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList 原始decorationType = %s", decorationType);
                        if (userDecorationInfo.isSuccess()) {
                            for (DecorationInfo decorationInfo : userDecorationInfo.data) {
                                Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList uid = %s", decorationInfo.uid);
                                DecorationType tempDecorationType = getDecorationInfoType(decorationInfo);
                                Logger.debug("ProfileCoreImpl", "reqBatchQueryUserDecorationList 真正decorationType = %s", tempDecorationType);
                                ConcurrentHashMap<Long, List<DecorationInfo.Data>> cache = tempDecorationType == DecorationType.DEFAULT ? defaultDecorationCache : loveDecorationCache;
                                // Merging (not replacing) keeps cached entries of types this
                                // request did not ask for, and drops old entries of the requested
                                // types.
                                putDecorationInfo(decorationInfo, cache, decorationTypes);
                                // When the response's own classification differs from the caller's
                                // decorationType, the other cache is updated too. Example: caller
                                // DEFAULT, response LOVE with [A, (type 7, skinApp 1)]: the LOVE
                                // cache merges both entries and the DEFAULT cache merges [A] only.
                                // For a DEFAULT response the LOVE cache merges the list unchanged.
                                if (tempDecorationType != decorationType) {
                                    if (tempDecorationType == DecorationType.LOVE) {
                                        // 需要将恋爱装扮从cache队列中移除
                                        DecorationInfo tempDecorationInfo = new DecorationInfo();
                                        tempDecorationInfo.uid = decorationInfo.uid;
                                        List<DecorationInfo.Data> tempData = new ArrayList<>();
                                        if (!StringUtils2.isEmpty(decorationInfo.data)) {
                                            for (DecorationInfo.Data singleDecoration : decorationInfo.data) {
                                                // Keeps every entry except the one that made
                                                // getDecorationInfoType return LOVE, using the same
                                                // type 7 / skinApp 1 test.
                                                if (!(singleDecoration.type == 7 && singleDecoration.skinApp == 1)) {
                                                    tempData.add(singleDecoration);
                                                }
                                            }
                                        }
                                        tempDecorationInfo.data = tempData;
                                        putDecorationInfo(tempDecorationInfo, defaultDecorationCache, decorationTypes);
                                    } else if (tempDecorationType == DecorationType.DEFAULT) {
                                        putDecorationInfo(decorationInfo, loveDecorationCache, decorationTypes);
                                    }
                                }
                            }

                            EventBus.getDefault().post(new PluginGameEngineCoreWraKey(userDecorationInfo));
                        }
                        return userDecorationInfo;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$25", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "reqBatchQueryUserDecorationList onError: " + throwable);
                    }
                });
    }

    // 只查询特定类型的装扮（无法明确装扮类型的可以传递null）
    public Observable<UserDecorationInfo> reqBatchQueryUserDecorationListV2(List<Long> uids, List<Integer> decorationTypes) {
        // Passing DEFAULT means LOVE responses are also merged, stripped of their LOVE entries,
        // into the DEFAULT cache.
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"reqBatchQueryUserDecorationListV2", uids, decorationTypes});
        return reqBatchQueryUserDecorationListV2(DecorationType.DEFAULT, uids, decorationTypes);
    }

    public void initUnreadMomentMessage() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"initUnreadMomentMessage"});
        // Sends the cached unread moment count to the host service route with service_type 7.
        // Nothing is sent when the cache service, the cached bean or its data is missing.
        MomentMessageCacheApi momentMessageCacheApi = DartsApi.getDartsNullable(MomentMessageCacheApi.class);
        if (momentMessageCacheApi != null) {
            MomentMessageBean bean = momentMessageCacheApi.getCacheMomentMessage();
            Logger.info("ProfileCoreImpl", "onUpdateViewReport moment: " + bean);
            if (bean != null && bean.data != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("service_type", 7);
                bundle.putInt("discover_unread_text", bean.data.unreadCount);
                ARouter.getInstance().build("/host/service").with(bundle).navigation();
            }
        }
    }

    public void onMomentMessageUpdate(MomentMessageUpdateEvent event) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"onMomentMessageUpdateEventArgs", event});
        Logger.info("ProfileCoreImpl", "onMomentMessageUpdateEventArgs args: " + event);
        MomentMessageBean bean = event.getMessage();
        // Unlike initUnreadMomentMessage, a bean without data still navigates and sends 0, so the
        // shown count is reset. event.getMessage() must be non-null.
        int unreadCount = 0;
        if (bean.data != null) {
            unreadCount = bean.data.unreadCount;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("service_type", 7);
        bundle.putInt("discover_unread_text", unreadCount);
        ARouter.getInstance().build("/host/service").with(bundle).navigation();
    }


    public void setTeenagersMode(boolean isTeenagersMode) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"setTeenagersMode", isTeenagersMode});
        // Stored per uid, under the uid that is current at call time, so each account keeps its
        // own flag.
        PreferenceUtil.getPreference(LoginManager.getUid()).putBoolean("key_teenagers_mode_is_open", isTeenagersMode);
    }

    public boolean isTeenagersModeOpen() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"isTeenagersModeOpen"});
        // Defaults to false when the flag was never set for the current uid.
        return PreferenceUtil.getPreference(LoginManager.getUid()).getBoolean("key_teenagers_mode_is_open", false);
    }

    public void showAuthenticationDialog(PluginTabCoreWraKey activity) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"showAuthenticationDialog", activity});
        Logger.debug("ProfileCoreImpl", "showAuthenticationDialog ");
        // The dialog opens only when the current activity is a FragmentActivity; otherwise the
        // call does nothing. The argument only supplies the dialog type.
        Activity act = GlobleActivityManager.INSTANCE.getCurrentActivity();
        if (act instanceof FragmentActivity) {
            RealNameDialog.show(act, ((FragmentActivity) act).getSupportFragmentManager(), activity.getType());
        }
    }

    @Override
    public Observable<List<ActivityMedalConfig>> getActivityMedalConfig() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getActivityMedalConfig"});
        // The cached list itself is returned. A successful response replaces it with a new list,
        // so a list handed out earlier is not changed.
        if (!StringUtils2.isEmpty(activityMedalConfigs)) {
            return Observable.just(activityMedalConfigs);
        }
        // An empty cache counts as unset, so an empty config makes every call request again. With
        // result 0 the cache is replaced by a copy of the response data; any other result keeps
        // the cache and emits whatever it holds. Failures emit an empty list through onNext.
        return Observable.create(new ObservableOnSubscribe<List<ActivityMedalConfig>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<ActivityMedalConfig>> emitter) throws Exception {
                LogInjectManager.info("Inject_ProfileCoreImpl$30", new Object[]{"subscribe", emitter});
                queryActivityMedalConfig(new Consumer<ActivityMedalConfigEntity>() {
                    @Override
                    public void accept(ActivityMedalConfigEntity activityMedalConfigEntity) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$30$1", new Object[]{"accept", activityMedalConfigEntity});
                        Logger.info("ProfileCoreImpl", "getActivityMedalConfig success-> " + activityMedalConfigEntity);
                        if (activityMedalConfigEntity.getResult() == 0) {
                            activityMedalConfigs = new ArrayList<>(activityMedalConfigEntity.getData());
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(activityMedalConfigs);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$30$2", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "getActivityMedalConfig failed->" + throwable);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new ArrayList<>());
                        }
                    }
                });
            }

        });
    }

    public ActivityMedalConfig getActivityMedalFromCache(String key) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getActivityMedalFromCache", key});
        // Reads only the list filled by getActivityMedalConfig. It returns null before that has
        // succeeded or when no key matches. Each cached config must have a non-null key, since
        // equals is called on it.
        if (StringUtils2.isEmpty(activityMedalConfigs)) {
            Logger.warn("ProfileCoreImpl", "getActivityMedalFromCache cache is null");
            return null;
        }
        ActivityMedalConfig value = null;
        for (ActivityMedalConfig config : activityMedalConfigs) {
            if (config.getKey().equals(key)) {
                value = config;
                Logger.debug("ProfileCoreImpl", "getActivityMedalFromCache key=" + key + " find success->" + value);
                break;
            }
        }
        return value;
    }

    public ActivityMedalConfig getActivityMedalFromCacheNew(String key) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getActivityMedalFromCacheNew", key});
        // Same lookup as getActivityMedalFromCache, over the list that getActivityMediaConfigNew
        // fills.
        Logger.debug("ProfileCoreImpl", "getActivityMedalFromCacheNew key=" + key);
        if (StringUtils2.isEmpty(activityMedalConfigsNew)) {
            Logger.warn("ProfileCoreImpl", "mActivityMedalConfigsNew cache is null");
            return null;
        }
        ActivityMedalConfig value = null;
        for (ActivityMedalConfig config : activityMedalConfigsNew) {
            if (config.getKey().equals(key)) {
                value = config;
                Logger.debug("ProfileCoreImpl", "mActivityMedalConfigsNew key=" + key + " find success->" + value);
                break;
            }
        }
        return value;
    }

    @Override
    public Observable<List<ActivityMedalConfig>> getActivityMediaConfigNew() {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"getActivityMediaConfigNew"});
        // Same caching and error rules as getActivityMedalConfig, applied to the second endpoint
        // and to activityMedalConfigsNew.
        if (!StringUtils2.isEmpty(activityMedalConfigsNew)) {
            return Observable.just(activityMedalConfigsNew);
        }
        return Observable.create(new ObservableOnSubscribe<List<ActivityMedalConfig>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<ActivityMedalConfig>> emitter) throws Exception {
                LogInjectManager.info("Inject_ProfileCoreImpl$31", new Object[]{"subscribe", emitter});
                queryActivityMedalConfigNew(new Consumer<ActivityMedalConfigEntity>() {
                    @Override
                    public void accept(ActivityMedalConfigEntity activityMedalConfigEntity) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$31$1", new Object[]{"accept", activityMedalConfigEntity});
                        Logger.info("ProfileCoreImpl", "mActivityMedalConfigsNew success-> " + activityMedalConfigEntity);
                        // A non-zero result leaves activityMedalConfigsNew as it was, and that
                        // list is still emitted.
                        if (activityMedalConfigEntity.getResult() == 0) {
                            activityMedalConfigsNew = new ArrayList<>(activityMedalConfigEntity.getData());
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(activityMedalConfigsNew);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogInjectManager.info("Inject_ProfileCoreImpl$31$2", new Object[]{"accept", throwable});
                        Logger.error("ProfileCoreImpl", "getActivityMedalConfig failed->" + throwable);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new ArrayList<>());
                        }
                    }
                });
            }

        });
    }

    public void updateUserDecorationInfo(@NonNull DecorationInfo decorationInfo) {
        LogInjectManager.info("Inject_ProfileCoreImpl", new Object[]{"updateUserDecorationInfo", decorationInfo});
        // Local update with no request. The uid's entry in the cache that getDecorationInfoType
        // picks is replaced, not merged, and the other cache is not touched.
        DecorationType decorationType = getDecorationInfoType(decorationInfo);
        ConcurrentHashMap<Long, List<DecorationInfo.Data>> cache = decorationType == DecorationType.DEFAULT ? defaultDecorationCache : loveDecorationCache;
        cache.put(decorationInfo.uid, decorationInfo.data);
        UserDecorationInfo userDecorationInfo = new UserDecorationInfo();
        List<DecorationInfo> data = new ArrayList<DecorationInfo>();
        data.add(decorationInfo);
        userDecorationInfo.data = data;
        // Posts the same event type as the batch queries, wrapping just this one entry, and then
        // updates the media slots if the entry belongs to the logged-in user.
        EventBus.getDefault().post(new PluginGameEngineCoreWraKey(userDecorationInfo));
        updateUserInfoActivityMedia(decorationInfo);
    }
}
