/*
 * Starts the home plugin and reacts to kick-off events. onAppCreate binds events, stores the
 * Application and initialises ARouter, with logging in debug mode. It then registers
 * NavRestService in the shared store and reports library versions on an io thread, followed by
 * utility setup on the main thread. After that, ARouter injects the plugin route initializer, its
 * route map is registered and the game queue starts. onKickOff is reached through
 * BearMainAppEventProxy and passes the current activity's kick-off options to KickOffUtils.
 */
package com.yy.mobile.plugin.dreamerhome;

import constants.UrlConstants;

import core.auth.KickOffUtils;

import app.galrerex.CrashSdkHelper;

import app.galrerex.PluginDependLibVersionReceiver;

import event.ChannelExitEvent;

import app.flavor.FlavorFuncApi;

import profile.ProfileCoreKey;

import rest.NavRestService;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.annotation.PluginInitalizer;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.common.util.AppContext;
import com.yy.core.cloudgamequeue.GameQueueManager;
import com.yy.dreamer.LoginParams;
import com.yy.mobile.file.ColorUtilsKt;
import com.yy.mobile.model.store.ZWFunApi;
import com.yy.mobile.richtext.media.ToastUtil;
import com.yy.mobile.util.ActivityUtil;
import com.yy.mobile.util.AppVersionUtil;
import com.yy.mobile.util.DisposableUtil;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.IDialogBaseDelegate;
import com.yy.peiwan.util.GlobleActivityManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;

public class BearMainApp implements EventCompat {
    private static final String TAG = "BearMainApp";
    public static HashMap hostStore;
    /**
     * This field is static but is assigned through this.application, so each onAppCreate call
     * replaces the value that every instance sees.
     */
    public static Application application;
    /**
     * Becomes true only when the main-thread setup reaches its splash step, so it stays false
     * until then.
     */
    private static boolean isSplashInit;
    @PluginInitalizer
    public IPluginInitalizer initalizer;
    private EventBinder eventBinder;

    /**
     * This is the main-thread half of startup, and it runs on the Application emitted by
     * getObservable. If a step throws, the remaining steps are skipped and the exception goes to
     * the error consumer given in onAppCreate. For example, if the FlavorFuncApi lookup yields
     * null, the splash flag and versionCode are already set but no profile config is requested.
     */
    private Consumer getConsumer() {
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"getConsumer"});
        return new Consumer<Application>() {
            @Override
            public void accept(Application application) throws Exception {
                LogInjectManager.info("Inject_BearMainApp$2", new Object[]{"accept", application});
                Logger.i(TAG, "getConsumer----start");
                //工具初始化
                ActivityUtil.setApplication(application);
                UrlConstants.init();
                ColorUtilsKt.getInstance().init(application);

                ToastUtil.getInstance().init(LoginParams.Companion.getKeyOne(), LoginParams.Companion.getKeyTwo());
                //闪屏初始化完成
                BearMainApp.setIsSplashInit(true);

                // For version code 123, crash reports get the extra entry versionCode=123.
                HashMap<String, String> extInfo = new HashMap<>();
                extInfo.put("versionCode", String.valueOf(AppVersionUtil.getVersionCode(application)));
                CrashSdkHelper.getInstance().addExtInfo(extInfo);
                DartsApi.getDartsNullable(FlavorFuncApi.class).initNotify(application);
                Logger.i(TAG, "getConsumer----finish");
                // Each config request is started by subscribing, and the subscription is not kept.
                DartsApi.getDartsNullable(ProfileCoreKey.class).getNobleConfigs().subscribe();
                DartsApi.getDartsNullable(ProfileCoreKey.class).getGrownConfig().subscribe();
                DartsApi.getDartsNullable(ProfileCoreKey.class).getActivityMedalConfig().subscribe();
                DartsApi.getDartsNullable(ProfileCoreKey.class).getActivityMediaConfigNew().subscribe();
            }
        };
    }

    /**
     * This is the background half of startup, and it emits the given Application once. onNext sits
     * in finally, so a failure while reporting is logged and the main-thread setup still runs.
     * onComplete is never called.
     */
    private Observable getObservable(final Application application) {
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"getObservable", application});
        return Observable.create(new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter e) {
                LogInjectManager.info("Inject_BearMainApp$1", new Object[]{"subscribe", e});
                try {
                    Logger.i(TAG, "->subscribe start!");

                    reportDependsLibVersions();
                    Logger.i(TAG, "->subscribe end!");
                } catch (Exception eX) {
                    Logger.e(TAG, eX);
                } finally {
                    e.onNext(application);
                }
            }
        });
    }

    /**
     * 获取各个宿主的Store
     */
    private void initHostStore() {
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"initHostStore"});
        /**
         * 获取dreamerhome宿主store
         */
        ZWFunApi.store.register(Arrays.asList(new NavRestService()));
    }


    private void reportDependsLibVersions() {
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"reportDependsLibVersions"});
        PluginDependLibVersionReceiver.INSTANCE.onEventBind();
    }

    public static void setIsSplashInit(boolean isSplashInit) {
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"setIsSplashInit", isSplashInit});
        BearMainApp.isSplashInit = isSplashInit;
    }

    /**
     * ARouter.init must come before getInstance().inject and addPluginRouteMap, because ARouter
     * rejects getInstance before init.
     */
    public void onAppCreate(Application application) {
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"onAppCreate", application});
        onEventBind();
        this.application = application;
        hostStore = new HashMap();
        if (AppContext.getInstance().isDebugMode()) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(application);
        // 获取各个宿主的Store
        initHostStore();
        // 初始化util一些工具
        getObservable(application)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getConsumer(), DisposableUtil.errorConsumer(TAG));

        // If injection leaves initalizer null, no plugin route map is added.
        ARouter.getInstance().inject(this);
        if (initalizer != null)
            ARouter.getInstance().addPluginRouteMap(initalizer);
        GameQueueManager.initQueue(application.getApplicationContext());
    }


    /**
     * When there is no current activity, the event is dropped. Activities that do not implement
     * IDialogBaseDelegate get the defaults: no auto-finish, no account binding, and a return to
     * the main UI.
     */
    public void onKickOff(final ChannelExitEvent event) {
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"onKickOff", event});
        Activity activity = GlobleActivityManager.INSTANCE.getLifeCallback().getCurrentActivity();

        if (activity == null) {
            return;
        }

        // The reason is logged as "null" when missing, and otherwise built into a String.
        Logger.i(TAG, "onKickOff current activity: %s, isFinishing: %s , strReason :%s,uReason:%s",
                activity, activity.isFinishing(), event.getStrReason() == null ? "null" : new String(event.getStrReason()), event.getUReason());
        boolean autoFinishActivity = false;
        boolean isNeedBindYYAccount = false;
        boolean backToMainUi = true;
        if (activity instanceof IDialogBaseDelegate) {
            IDialogBaseDelegate dialogBaseActivity = (IDialogBaseDelegate) activity;
            autoFinishActivity = dialogBaseActivity.needAutoFinishWhenKickedOff();
            isNeedBindYYAccount = dialogBaseActivity.isBindingYYAccount();
            backToMainUi = dialogBaseActivity.needBackToMainWhenKickedOff();
        } else {
            Logger.w(TAG, "All Activities should implement IDialogBaseActivity");
        }
        KickOffUtils.handleKickOff(activity, event.getStrReason(), event.getUReason(), isNeedBindYYAccount,
                backToMainUi, autoFinishActivity);
    }

    /**
     * The proxy is created once and reused. Its compareAndSet guard means a repeated bind adds no
     * second subscription.
     */
    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"onEventBind"});
        if (eventBinder == null) {
            eventBinder = new BearMainAppEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing if onEventBind never ran.
        LogInjectManager.info("Inject_BearMainApp", new Object[]{"onEventUnBind"});
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
