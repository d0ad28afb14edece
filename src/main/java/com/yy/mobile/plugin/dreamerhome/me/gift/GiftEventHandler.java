/*
 * Delivers GiftCompareData events from the shared EventBus to one GiftSelectFragment. bindTarget
 * stores the fragment and subscribes mProjectConsumer. projectEventConsume passes matching events
 * to onGiftCompareData only after binding has set the invoke flag.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift;

import gift.GiftCompareData;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class GiftEventHandler extends EventProxy {

    public void bindTarget(GiftSelectFragment target) {
        // compareAndSet lets only the first bind subscribe, so repeated calls add no duplicate
        // subscription.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(GiftCompareData.class, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((GiftSelectFragment) target);
    }

    public void projectEventConsume(Object event) {
        if (!super.invoke.get())
            return;

        if (event instanceof GiftCompareData) {
            ((GiftSelectFragment) this.target).onGiftCompareData((GiftCompareData) event);
        }
    }
}
