/*
 * Forwards each ProfileSettingEvent posted on RxBus to a ProfileHeaderViewModel. bindTarget stores
 * the view model and subscribes once, and projectEventConsume hands events to
 * onProfileSettingEvent only after binding.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ProfileSettingEventProxy extends EventProxy {
    @Override
    public void bindEvent(Object target) {
        bindTarget((ProfileHeaderViewModel) target);
    }

    public void bindTarget(ProfileHeaderViewModel target) {
        // Only the first bind stores a target and subscribes. Later calls do nothing, even with a
        // different view model.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getInstance().
                    toObservable(MeViewModelEvents.ProfileSettingEvent.class, true).
                    subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        // Events are dropped until binding has set invoke, and objects of other types are ignored.
        if (this.invoke.get()) {
            if (event instanceof MeViewModelEvents.ProfileSettingEvent) {
                ((ProfileHeaderViewModel)this.target).onProfileSettingEvent((MeViewModelEvents.ProfileSettingEvent) event);
            }
        }
    }

}
