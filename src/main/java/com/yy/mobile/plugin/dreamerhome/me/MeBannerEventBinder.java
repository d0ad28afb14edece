package com.yy.mobile.plugin.dreamerhome.me;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

import event.LogoutEvent;
import login.LoginEvent;

/**
 * Event binder of MeBannerAdFragment: a login (LoginEvent) reaches onLoginSucceed, a logout
 * reaches onLogout, while the fragment is bound.
 */
public class MeBannerEventBinder extends EventProxy {

    public void bindTarget(MeBannerAdFragment target) {
        // Only the first bind subscribes; later binds keep the first target.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LoginEvent.class, true).subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LogoutEvent.class, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((MeBannerAdFragment) target);
    }

    public void projectEventConsume(Object event) {
        if (!super.invoke.get())
            return;

        if (event instanceof LoginEvent) {
            ((MeBannerAdFragment) this.target).onLoginSucceed((LoginEvent) event);
        }
        if (event instanceof LogoutEvent) {
            ((MeBannerAdFragment) this.target).onLogout((LogoutEvent) event);
        }
    }
}
