/*
 * Connects DiscoverFragmentV2 to login and logout events from the EventBus. Binding happens once:
 * the first subscribeEvents call stores the fragment and registers both subscriptions.
 * projectEventConsume then routes each event to the fragment's matching handler.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2;

import event.LoginSucceedEvent;
import event.LogoutEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class DiscoverFragmentEventProxy extends EventProxy {
    public void subscribeEvents(DiscoverFragmentV2 discoverFragmentV2) {
        // compareAndSet turns later calls into no-ops, so a second fragment passed in is ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = discoverFragmentV2;
            mSniperDisposableList.add(EventBus.getInstance().observe(LoginSucceedEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getInstance().observe(LogoutEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        subscribeEvents((DiscoverFragmentV2) target);
    }

    public void projectEventConsume(Object target) {
        // Events are dropped until binding has happened.
        if (invoke.get()) {
            if (target instanceof LoginSucceedEvent) {
                ((DiscoverFragmentV2) this.target).onLoginSucceedEvent((LoginSucceedEvent) target);
            }
            if (target instanceof LogoutEvent) {
                ((DiscoverFragmentV2) this.target).onLogoutEvent((LogoutEvent) target);
            }
        }
    }
}
