/*
 * Forwards each ProfileTabEvent posted on RxBus to a ProfileViewModel2. bindTarget stores the view
 * model and subscribes once, and projectEventConsume hands events to onProfileTabEvent only after
 * binding.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ProfileTabEventProxy extends EventProxy {
    @Override
    public void bindEvent(Object target) {
        bindTarget((ProfileViewModel2) target);
    }

    public void bindTarget(ProfileViewModel2 target) {
        // compareAndSet keeps the first target. A repeated bind cannot add a second subscription
        // or swap the view model.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getInstance().
                    toObservable(MeViewModelEvents.ProfileTabEvent.class, true).
                    subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        // Nothing is delivered before binding, and events of any other type are skipped.
        if (this.invoke.get()) {
            if (event instanceof MeViewModelEvents.ProfileTabEvent) {
                ((ProfileViewModel2)this.target).onProfileTabEvent((MeViewModelEvents.ProfileTabEvent) event);
            }
        }
    }

}
