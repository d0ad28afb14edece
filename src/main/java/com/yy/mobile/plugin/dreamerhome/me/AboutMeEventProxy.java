/*
 * Forwards SetUserTagFinishArgs events from the app EventBus to an AboutMeFragment.
 * subscribeEvents subscribes only once, guarded by the compare-and-set on invoke, and stores the
 * fragment as the target. projectEventConsume then passes each matching event to
 * onSetUserTagFinishArgs while invoke stays true.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import app.usertag.SetUserTagFinishArgs;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class AboutMeEventProxy extends EventProxy {

    public void bindEvent(Object target) {
        this.subscribeEvents((AboutMeFragment) target);
    }

    public void subscribeEvents(AboutMeFragment target) {
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(SetUserTagFinishArgs.class, true).subscribe(super.mProjectConsumer));

        }
    }

    public void projectEventConsume(Object o) {
        if (super.invoke.get()) {
            if (o instanceof SetUserTagFinishArgs) {
                ((AboutMeFragment) super.target).onSetUserTagFinishArgs((SetUserTagFinishArgs) o);
            }
        }
    }
}
