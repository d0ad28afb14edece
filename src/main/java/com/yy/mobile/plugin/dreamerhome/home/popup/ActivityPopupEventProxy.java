/*
 * Subscribes one ActivityPopupTask to two web events on the global EventBus and hands each
 * arriving event to the task method matching its type. bindEvent must run first, since it sets the
 * target.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup;

import webevent.WebAnimDismissEvent;
import webevent.WebGotoEvent;

import androidx.annotation.NonNull;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

/**
 * Forwards WebAnimDismissEvent and WebGotoEvent from the bus to an ActivityPopupTask.
 */
public class ActivityPopupEventProxy extends EventProxy {

    @Override
    public void bindEvent(@NonNull Object target) {
        register((ActivityPopupTask)target);
    }

    public void register(ActivityPopupTask target) {
        // Only the first register call subscribes; later calls leave the original target and
        // subscriptions in place.
        if (invoke.compareAndSet(false, true)) {
            super.target = target;
            mSniperDisposableList.add(EventBus.getDefault().register(WebAnimDismissEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().register(WebGotoEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object o) {
        // Nothing is delivered once invoke is false.
        if (invoke.get()) {
            if (o instanceof WebAnimDismissEvent) {
                ((ActivityPopupTask)target).onDismissWebAnimComponentEvent((WebAnimDismissEvent)o);
            }
            if (o instanceof WebGotoEvent) {
                ((ActivityPopupTask)target).onWebGotoEvent((WebGotoEvent)o);
            }
        }
    }
}
