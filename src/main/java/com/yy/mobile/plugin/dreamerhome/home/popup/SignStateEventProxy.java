/*
 * Delivers SignedDismissEvent, which SignNewActivity posts when it finishes, from the global
 * EventBus to one SignPopupTask.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup;

import signevent.SignedDismissEvent;

import androidx.annotation.NonNull;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class SignStateEventProxy extends EventProxy {

    @Override
    public void bindEvent(@NonNull Object target) {
        register((SignPopupTask)target);
    }

    public void register(SignPopupTask target) {
        // Only the first register call sets the target and subscribes.
        if (invoke.compareAndSet(false, true)) {
            super.target = target;
            mSniperDisposableList.add(EventBus.getDefault().register(SignedDismissEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object o) {
        // Forwarding stops once invoke is false.
        if (invoke.get()) {
            if (o instanceof SignedDismissEvent) {
                ((SignPopupTask)target).onSignedDismissEvent((SignedDismissEvent)o);
            }
        }
    }
}
