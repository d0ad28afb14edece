/*
 * Forwards gift-selection events from the RxBus to a bound GiftSelectFragment. bindEvent
 * subscribes once and stores the subscription in the shared disposable list. While the flag is
 * set, projectEventConsume passes each GiftSelectEvent on.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift;

import giftevent.GiftSelectEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class GiftSelectEventProxy extends EventProxy<GiftSelectFragment> {

    @Override
    public void bindEvent(Object targetObject) {
        GiftSelectFragment target = (GiftSelectFragment) targetObject;
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.get()
                    .toFlowable(GiftSelectEvent.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        // The flag check drops any event that arrives before bindEvent has run.
        if (invoke.get()) {
            if (event instanceof GiftSelectEvent) {
                ((GiftSelectFragment) target).onGiftSelectEvent((GiftSelectEvent) event);
            }
        }

    }
}
