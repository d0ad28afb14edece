/*
 * Forwards LeaveChannelEvent posts from the EventBus to a ChannelActivePbService, calling its
 * leaveCurrentChannel.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource;

import channellink.LeaveChannelEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class LeaveChannelProxy extends EventProxy {

    public void onEvent_startListening(ChannelActivePbService target) {
        // compareAndSet lets only the first bind subscribe, so repeated binds add no duplicate
        // subscriptions; the disposable is kept in the inherited list.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(EventBus.getDefault().observe(LeaveChannelEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object o) {
        onEvent_startListening((ChannelActivePbService) o);
    }

    public void projectEventConsume(Object event) {
        // Events are delivered only while invoke is set and only when the type matches.
        if (invoke.get() && event instanceof LeaveChannelEvent) {
            ((ChannelActivePbService) target).leaveCurrentChannel((LeaveChannelEvent) event);
        }
    }
}
