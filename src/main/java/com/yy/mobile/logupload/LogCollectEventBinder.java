/*
 * Binds one LogUploadCoreImpl to two EventBus streams, ProtocolPacket and LoginEvent, through a
 * single consumer. projectEventConsume sorts events by type and forwards them only after the first
 * bindEvent.
 */
package com.yy.mobile.logupload;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

import login.LoginEvent;
import packet.ProtocolPacket;

/**
 * Event binder of LogUploadCoreImpl: received protocol packets go to onReceive, login events to
 * onLoginSucceed.
 */
public class LogCollectEventBinder extends EventProxy<LogUploadCoreImpl> {

    @Override
    public void bindEvent(Object target) {
        // Only the first call binds, so the two subscriptions are added once.
        if (invoke.compareAndSet(false, true)) {
            this.target = (LogUploadCoreImpl) target;
            mSniperDisposableList.add(EventBus.getDefault().observe(ProtocolPacket.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getDefault().observe(LoginEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof ProtocolPacket) {
                target.onReceive((ProtocolPacket) event);
            }
            // These are separate ifs, so an object of both types would reach both methods.
            if (event instanceof LoginEvent) {
                target.onLoginSucceed((LoginEvent) event);
            }
        }
    }
}
