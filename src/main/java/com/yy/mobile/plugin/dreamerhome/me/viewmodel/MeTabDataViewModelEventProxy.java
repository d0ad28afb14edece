/*
 * Routes three EventBus event types (login success, logout and ZwSwitchConfigUpdateEvent) to one
 * MeTabDataViewModel. bindTarget stores the view model and adds one subscription per type to the
 * shared disposable list. projectEventConsume drops events until binding has set invoke, then
 * calls the view model method matching the event's runtime type.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel;

import config.ZwSwitchConfigUpdateEvent;

import event.LogoutEvent;
import event.LoginSucceedEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class MeTabDataViewModelEventProxy extends EventProxy {

    public void bindTarget(MeTabDataViewModel target) {
        // compareAndSet makes binding one-shot, so the three subscriptions are never added twice.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LoginSucceedEvent.class, true).subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LogoutEvent.class, true).subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(ZwSwitchConfigUpdateEvent.class, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((MeTabDataViewModel) target);
    }

    public void projectEventConsume(Object event) {
        if (!super.invoke.get())
            return;

        if (event instanceof LoginSucceedEvent) {
            ((MeTabDataViewModel) this.target).onLoginSuccess((LoginSucceedEvent) event);
        }
        if (event instanceof LogoutEvent) {
            ((MeTabDataViewModel) this.target).onLogout((LogoutEvent) event);
        }
        if (event instanceof ZwSwitchConfigUpdateEvent) {
            ((MeTabDataViewModel) this.target).onZwSwitchConfigUpdateEvent((ZwSwitchConfigUpdateEvent) event);
        }
    }
}
