/*
 * Sends log-collect and log-switch events from EventCenter to a single UploadEventTarget. Binding
 * subscribes to both event types through mProjectConsumer, and projectEventConsume routes each
 * event by its type.
 */
package com.yy.mobile.logupload;

import logcollect.LogCollectEvent;

import logswitch.LogSwitchEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventCenter;

public class LogUploadEventProxy extends EventProxy<UploadEventTarget> {

    @Override
    public void bindEvent(Object event) {
        final UploadEventTarget target = (UploadEventTarget) event;
        subscribeEvents(target);
    }

    public void subscribeEvents(final UploadEventTarget targets) {
        // compareAndSet lets only the first bind subscribe and set the target. Later binds are
        // ignored, so the first target stays.
        if (invoke.compareAndSet(false, true)) {
            target = targets;
            mSniperDisposableList.add(EventCenter.getInstance().observeEvent(LogCollectEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventCenter.getInstance().observeEvent(LogSwitchEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    /**
     * 处理事件
     */
    public void projectEventConsume(Object eventObject) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
          if (eventObject instanceof LogCollectEvent) {
                target.onLogCollectEvent((LogCollectEvent) eventObject);
            }
            // These are separate checks, not else-if, so an object of both types reaches both
            // handlers.
            if (eventObject instanceof LogSwitchEvent) {
                target.onLogSwitchEvent((LogSwitchEvent) eventObject);
            }
        }
    }

}
