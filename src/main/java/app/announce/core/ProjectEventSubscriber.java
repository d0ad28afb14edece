/*
 * Binds one AnnounceBroCoreImpl to the EventBus stream of BroadcastArgs and forwards what arrives,
 * but only after bindEvent has run, since projectEventConsume drops everything while the bind flag
 * is unset.
 */
package app.announce.core;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

import broadcast.BroadcastArgs;

/**
 * Event proxy of AnnounceBroCoreImpl: delivers each BroadcastArgs posted on the EventBus to onReceive.
 */
public class ProjectEventSubscriber extends EventProxy<AnnounceBroCoreImpl> {

    @Override
    public void bindEvent(Object tar) {
        // compareAndSet lets only the first bind take effect, so later calls neither replace the
        // target nor add a second subscription.
        if (invoke.compareAndSet(false, true)) {
            target = (AnnounceBroCoreImpl) tar;
            mSniperDisposableList.add(EventBus.getDefault().observe(BroadcastArgs.class).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get() && event instanceof BroadcastArgs) {
            target.onReceive((BroadcastArgs) event);
        }
    }
}
