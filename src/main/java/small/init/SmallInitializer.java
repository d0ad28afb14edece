/*
 * Keeps the uid held by SmallUtils in step with logins. setupSmall calls onEventBind, which
 * creates a SmallEventProxy and binds this object so each LoginEvent reaches onLoginSucceed;
 * onEventUnBind releases the subscription through the same proxy.
 */
package small.init;

import login.LoginEvent;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.small.SmallUtils;

public class SmallInitializer implements EventCompat {
    private static volatile SmallInitializer instance;
    /**
     * Created on the first onEventBind and reused afterwards, so a second bind reaches the same
     * proxy, whose own guard ignores it.
     */
    private EventBinder eventBinder;
    public static SmallInitializer getInstance() {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"getInstance"});
        if (instance == null) {
            instance = new SmallInitializer();
        }
        return instance;
    }

    public void onLoginSucceed(LoginEvent loginEvent) {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"onLoginSucceed", loginEvent});
        // Only the event's uid is used; nothing else in the LoginEvent is read.
        SmallUtils.setUid(loginEvent.getUid());
    }

    public void setupSmall() {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"setupSmall"});
        onEventBind();
    }

    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"onEventBind"});
        if(eventBinder == null){
            eventBinder = new SmallEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        LogInjectManager.info("Inject_SmallInitializer", new Object[]{"onEventUnBind"});
        // Unbinding before any bind does nothing, since no proxy exists yet.
        if(eventBinder != null){
            eventBinder.unBindEvent();
        }
    }
}
