/*
 * Forwards UseUserDecorationClickEvent, which UserInfoActivity posts when its decoration button is
 * clicked, to an EnterShowTabFragment. Subscription happens only on the first bind because of the
 * compare-and-set on invoke. projectEventConsume casts the stored target and calls
 * onUseUserDecorationClickEvent only while invoke is still true.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import app.user.decoration.UseUserDecorationClickEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class EnterShowTabEventProxy extends EventProxy {

    public void bindEvent(Object target) {
        this.subscribeEvents((EnterShowTabFragment) target);
    }

    public void subscribeEvents(EnterShowTabFragment target) {
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(UseUserDecorationClickEvent.class, true).subscribe(super.mProjectConsumer));

        }
    }

    public void projectEventConsume(Object o) {
        if (super.invoke.get()) {
            if (o instanceof UseUserDecorationClickEvent) {
                ((EnterShowTabFragment) super.target).onUseUserDecorationClickEvent((UseUserDecorationClickEvent) o);
            }
        }
    }
}
