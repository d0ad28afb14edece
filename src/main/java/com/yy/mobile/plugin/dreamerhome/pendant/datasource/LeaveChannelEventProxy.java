/*
 * Forwards each LeaveChannelEvent posted on RxBus to a ChannelActivePbService, which handles it in
 * leaveCurrentChannel. Binding stores the service and subscribes once, and events are delivered
 * only after binding.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource;

import channel.LeaveChannelEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class LeaveChannelEventProxy extends EventProxy {
    @Override
    public void bindEvent(Object target) {
        bindTarget((ChannelActivePbService) target);
    }

    public void bindTarget(ChannelActivePbService target) {
        // Only the first bind wins. Repeating it neither resubscribes nor replaces the stored
        // service.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getInstance().
                    toObservable(LeaveChannelEvent.class, true).
                    subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        // Events arriving before binding, or of another type, are ignored.
        if (this.invoke.get()) {
            if (event instanceof LeaveChannelEvent) {
                ((ChannelActivePbService)this.target).leaveCurrentChannel((LeaveChannelEvent) event);
            }
        }
    }

}
