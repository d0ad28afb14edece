/*
 * Forwards login events from the RxBus to a bound MyPacketActivity. bindEvent must run first,
 * because projectEventConsume delivers nothing until the bound flag is set.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import login.LoginEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class MyPacketActivityEventProxy extends EventProxy<MyPacketActivity> {

    @Override
    public void bindEvent(Object targetObject) {
        MyPacketActivity target = (MyPacketActivity) targetObject;
        // compareAndSet lets only the first bind subscribe, so repeated binds add no duplicate
        // subscriptions and keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.get()
                    .toStickyFlowable(LoginEvent.class, true, true)
                    .subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof LoginEvent) {
                ((MyPacketActivity) target).onReceiveLoginSucceedEventArgs((LoginEvent) event);
            }
        }


    }
}
