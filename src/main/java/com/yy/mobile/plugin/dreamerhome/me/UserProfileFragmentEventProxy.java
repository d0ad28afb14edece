/*
 * Forwards user-profile data events and task broadcast results from the RxBus to a bound
 * UserProfileFragment. The two subscriptions share one consumer, so projectEventConsume tells the
 * events apart by type. Its checks are separate ifs rather than else-if, so an event matching both
 * types would reach both handlers.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import profile.UserProfileDataEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

import misc.TaskBroadcastResultEvent;

public class UserProfileFragmentEventProxy extends EventProxy<UserProfileFragment> {

    @Override
    public void bindEvent(Object targetObject) {
        UserProfileFragment target = (UserProfileFragment) targetObject;
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.get()
                    .toFlowable(UserProfileDataEvent.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.get()
                    .toFlowable(TaskBroadcastResultEvent.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is unset are dropped, not queued.
        if (invoke.get()) {
            if (event instanceof UserProfileDataEvent) {
                ((UserProfileFragment) target).onSetUserTagFinish((UserProfileDataEvent) event);
            }
            if (event instanceof TaskBroadcastResultEvent) {
                ((UserProfileFragment) target).onTaskBroadcastResult((TaskBroadcastResultEvent) event);
            }
        }

    }
}
