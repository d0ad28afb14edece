/*
 * Lazily created singleton that passes login info to SmallHelper once login succeeds. setupSmall
 * triggers onEventBind, which makes one LoginEventProxy and binds this object to it. From then on
 * each LoginSucceedEvent reaches onLoginSucceed. onEventUnBind goes through the same binder and
 * does nothing if setup never ran.
 */
package app.beltevio;

import event.LoginSucceedEvent;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.small.SmallHelper;

public class SmallInitializer implements EventCompat {

    private static volatile SmallInitializer instance;

    public SmallInitializer() {

    }

    public static SmallInitializer getInstance() {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"getInstance"});
        if (instance == null) {
            instance = new SmallInitializer();
        }
        return instance;
    }

    public void onLoginSucceed(LoginSucceedEvent event) {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"onLoginSucceed", event});
        // Only the event's login info is passed on; the event itself is just logged.
        SmallHelper.setLoginInfo(event.getLoginInfo());
    }


    public void setupSmall() {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"setupSmall"});
        onEventBind();
    }

    private EventBinder eventBinder;

    public void onEventBind() {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"onEventBind"});
        // The binder is kept and reused, so calling setupSmall repeatedly does not create new
        // proxies. The proxy itself also ignores a second bind.
        if (eventBinder == null) {
            eventBinder = new LoginEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    public void onEventUnBind() {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"onEventUnBind"});
        // If no bind ever happened there is nothing to release, so the call is skipped.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
