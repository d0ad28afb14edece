/*
 * Routes KickOffEvent posts from RxBus to BearMainApp.onKickOff. subscribeEvents must run first:
 * it sets the target, and projectEventConsume ignores objects until then.
 */
package com.yy.mobile.plugin.dreamerhome;

import authevent.KickOffEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class BearMainEventProxy extends EventProxy {

    @Override
    public void bindEvent(Object target) {
        subscribeEvents((BearMainApp) target);
    }

    public void subscribeEvents(BearMainApp target) {
        // compareAndSet lets only the first bind subscribe, so later binds keep the first target.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getInstance().toObservable(KickOffEvent.class, true).subscribe(mProjectConsumer));

        }
    }

    public void projectEventConsume(Object object) {
        if (!invoke.get()) return;
        if (object instanceof KickOffEvent) {
             ((BearMainApp) target).onKickOff((KickOffEvent) object);
        }

    }

}
