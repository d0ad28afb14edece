/*
 * Connects one BlueCloudsDialog to login success, logout and kick-off events on the global
 * EventBus. register subscribes all three types to the inherited consumer, and projectEventConsume
 * dispatches each event to the dialog handler for its type.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup;

import authevent.KickOffEvent;
import event.LogoutEvent;

import event.LoginSucceedEvent;

import androidx.annotation.NonNull;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class BlueCloudsEventProxy extends EventProxy {

    @Override
    public void bindEvent(@NonNull Object target) {
        register((BlueCloudsDialog)target);
    }

    public void register(BlueCloudsDialog target) {
        // Guards against double subscription: only the first call sets the target and adds
        // disposables.
        if (invoke.compareAndSet(false, true)) {
            super.target = target;
            mSniperDisposableList.add(EventBus.getDefault().register(LoginSucceedEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().register(LogoutEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().register(KickOffEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object o) {
        // Events are dropped while invoke is false; each type check runs separately rather than as
        // else-if.
        if (invoke.get()) {
            if (o instanceof LoginSucceedEvent) {
                ((BlueCloudsDialog)target).onLoginSucceed((LoginSucceedEvent)o);
            }
            if (o instanceof LogoutEvent) {
                ((BlueCloudsDialog)target).onLogout((LogoutEvent)o);
            }
            if (o instanceof KickOffEvent) {
                ((BlueCloudsDialog)target).onKickOff((KickOffEvent)o);
            }
        }
    }
}
