/*
 * Delivers login success events from the global EventBus to one PopupRecord, subscribing through
 * registerWithFlags rather than the plain register the other proxies use.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup;

import event.LoginSucceedEvent;

import androidx.annotation.NonNull;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class ShowPopupEventProxy extends EventProxy {

    @Override
    public void bindEvent(@NonNull Object target) {
        register((PopupRecord)target);
    }

    public void register(PopupRecord target) {
        // Subscribes only on the first call; repeats are ignored.
        if (invoke.compareAndSet(false, true)) {
            super.target = target;
            mSniperDisposableList.add(EventBus.getDefault().registerWithFlags(LoginSucceedEvent.class, true, true).subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object o) {
        // Events arriving while invoke is false are ignored.
        if (invoke.get()) {
            if (o instanceof LoginSucceedEvent) {
                ((PopupRecord)target).onReceiveLoginSucceedEventArgs((LoginSucceedEvent)o);
            }
        }
    }
}
