/*
 * Routes login and logout events from the event bus to a NotifyCenterMain target.
 */
package core.notify;

import event.LoginSucceedEvent;
import event.LogoutEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

/**
 * Subscribes {@link NotifyCenterMain} to login and logout events and forwards them to it.
 */
public class NotifyEventProxy extends EventProxy {
    public void subscribeEvents(NotifyCenterMain target) {
        // The flag flips only once, so binding twice neither replaces the target nor adds
        // duplicate subscriptions.
        if(super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LoginSucceedEvent.class, true).subscribe(this.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LogoutEvent.class, true).subscribe(this.mProjectConsumer));
       }
    }

    @Override
    public void bindEvent(Object target) {
        subscribeEvents((NotifyCenterMain) target);
    }

    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped. Each event is checked against
        // both types independently.
        if (super.invoke.get()) {
            if (event instanceof LoginSucceedEvent) {
                ((NotifyCenterMain) super.target).onLoginSucceed((LoginSucceedEvent)event);
            }
            if (event instanceof LogoutEvent) {
                ((NotifyCenterMain) super.target).onLogout((LogoutEvent)event);
            }
        }
    }
}
