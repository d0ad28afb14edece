/*
 * Binds the logged-in user's account to the push service and unbinds it on logout, driven by login
 * and logout events. A lazily created singleton registers itself through NotifyEventProxy in
 * initNotify, and the proxy then calls onLoginSucceed or onLogout for each event. Binding runs on
 * the task executor after a one-second delay. Both binding and unbinding are retried once ten
 * seconds later if PushMgr reports failure.
 */
package core.notify;

import event.LoginSucceedEvent;
import event.LogoutEvent;

import android.content.Context;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.core.auth.bean.AccountInfo;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.pushsvc.PushMgr;

import core.auth.AuthManager;

public class NotifyCenterMain implements EventCompat {
    private Context context;

    private static NotifyCenterMain instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public static synchronized NotifyCenterMain getInstance() {
        LogInjectManager.info("Inject_NotifyCenterMain", "getInstance");
        if (instance == null) {
            instance = new NotifyCenterMain();
        }
        return instance;
    }


    /**
     * Created on the first onEventBind and then reused, so later binds and the unbind act on the
     * same proxy.
     */
    private EventBinder eventBinder;

    public void initNotify(Context context) {
        LogInjectManager.info("Inject_NotifyCenterMain", "initNotify", context);
        this.context = context;
        try {
            Logger.info("NotifyCenterMain", "NotifyCenterMain initNotify");
            // Subscription failures are logged and swallowed, so startup continues but login and
            // logout events will not drive push binding.
            onEventBind();
        } catch (Exception e) {
            Logger.error("NotifyCenterMain", "initNotify error : " + e.toString());
        }
    }

    public void onLoginSucceed(LoginSucceedEvent event) {
        LogInjectManager.info("Inject_NotifyCenterMain", "onLoginSucceed", event);
        Logger.info("NotifyCenterMain", "onLoginSucceed:" + event.getUid());
        // Copied into a final local so both nested runnables can capture it.
        final long uid = event.getUid();
        // Scheduled on the task executor with a 1000 ms delay rather than run on the event's
        // thread.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogInjectManager.info("Inject_NotifyCenterMain$1", "run");
                boolean isSuss = false;
                try {
                    // Sends the uid as a decimal string together with the current web token. An
                    // exception leaves isSuss false, which triggers the single retry below.
                    isSuss = PushMgr.getInstace().appBind(String.valueOf(uid), 0, AuthManager.getInstance().getWebToken());
                } catch (Exception e) {
                    Logger.error("NotifyCenterMain", "binder error msg=" + e.getMessage());
                }
                Logger.info("NotifyCenterMain", "bindAccount result=" + isSuss);
                if (!isSuss) {
                    // retry the bind once after 10 seconds
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            LogInjectManager.info("Inject_NotifyCenterMain$1$1", "run");
                            boolean isSuss = PushMgr.getInstace().appBind(String.valueOf(uid), 0, AuthManager.getInstance().getWebToken());
                            Logger.info("NotifyCenterMain", "bindAccount isSuss= " + isSuss + " uid:" + uid);
                        }
                    }, 10 * 1000);
                }

            }
        },1 * 1000);
    }

    public void onLogout(LogoutEvent logoutEvent) {
        LogInjectManager.info("Inject_NotifyCenterMain", "onLogout", logoutEvent);
        // With no recorded logout account there is nothing to unbind, and no retry is scheduled.
        AccountInfo account =  AuthManager.getInstance().getLastLogoutAccount();
        if (account == null)
            return;
        final long uid = account.userId;
        Logger.info("NotifyCenterMain", "onLogout:" + uid);
        // Unlike binding, the first unbind attempt runs synchronously on the thread that delivers
        // the event.
        final boolean isSuss = PushMgr.getInstace().appUnbind(String.valueOf(uid));
        if (!isSuss) {
            Logger.info("NotifyCenterMain", "onLogout unBindAccount mRemoteService == null or Exception ");
            // retry the unbind once after 10 seconds
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_NotifyCenterMain$2", "run");
                    boolean isSuss = PushMgr.getInstace().appUnbind(String.valueOf(uid));
                    Logger.info("NotifyCenterMain", "unBindAccount isUnbinderSuss= " + isSuss + " uid:" + uid);
                }
            }, 10 * 1000);
        }
    }

    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_NotifyCenterMain", "onEventBind");
        // Repeated calls reuse the proxy, whose compare-and-set turns a second subscription into a
        // no-op.
        if (eventBinder == null) {
            eventBinder = new NotifyEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        LogInjectManager.info("Inject_NotifyCenterMain", "onEventUnBind");
        // Does nothing when onEventBind has never run.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
