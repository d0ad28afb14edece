/*
 * Forwards login-success and logout events from the EventBus to a single HonorLvFragment.
 * bindTarget registers both subscriptions at most once, guarded by the atomic invoke flag.
 * projectEventConsume ignores events until that flag is set, then calls onLoginSucceed or onLogout
 * by the event's runtime type.
 */
package com.yy.mobile.plugin.dreamerhome.me.lorberel;

import event.LoginSucceedEvent;
import event.LogoutEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class HonorLvEventProxy extends EventProxy {

    public void bindTarget(HonorLvFragment target) {
        // Only the first bind stores the target and subscribes; later calls, even with another
        // fragment, change nothing.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LoginSucceedEvent.class, true).subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LogoutEvent.class, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((HonorLvFragment) target);
    }

    public void projectEventConsume(Object event) {
        if (!super.invoke.get())
            return;

        if (event instanceof LoginSucceedEvent) {
            ((HonorLvFragment) this.target).onLoginSucceed((LoginSucceedEvent) event);
        }
        if (event instanceof LogoutEvent) {
            ((HonorLvFragment) this.target).onLogout((LogoutEvent) event);
        }
    }
}
