/*
 * Forwards moment-list changes and user-decoration display events from the RxBus to a bound
 * UserInfoActivity. bindEvent subscribes both event types to the same consumer, so
 * projectEventConsume sorts them by type. It ignores everything until bindEvent has set the flag.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import moment.MomentListChangeEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

import team.event.UseUserDecorationShowEvent;

public class UserInfoActivityEventProxy extends EventProxy<UserInfoActivity> {

    @Override
    public void bindEvent(Object targetObject) {
        UserInfoActivity target = (UserInfoActivity) targetObject;
        // Only the first bind subscribes. A later call with another activity is ignored, and the
        // first target stays in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.get()
                    .toFlowable(MomentListChangeEvent.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.get()
                    .toFlowable(UseUserDecorationShowEvent.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof MomentListChangeEvent) {
                ((UserInfoActivity) target).onMomentListChangeEvent((MomentListChangeEvent) event);
            }
            if (event instanceof UseUserDecorationShowEvent) {
                ((UserInfoActivity) target).onUseUserDecorationShowEvent((UseUserDecorationShowEvent) event);
            }
        }

    }
}
