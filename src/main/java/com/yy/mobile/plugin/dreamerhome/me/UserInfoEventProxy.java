/*
 * Forwarding works in two steps: subscribeEvents stores the activity and registers both event
 * types once, and projectEventConsume dispatches by instanceof while the invoke flag is set.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import app.user.decoration.UseUserDecorationShowEvent;

import moment.MomentListChangeEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

/**
 * Forwards MomentListChangeEvent and UseUserDecorationShowEvent objects from the event bus to one
 * UserInfoActivity.
 */
public class UserInfoEventProxy extends EventProxy {

    @Override
    public void bindEvent(Object object) {
        // A non-UserInfoActivity argument fails this cast with ClassCastException.
        subscribeEvents((UserInfoActivity) object);
    }

    public void subscribeEvents(UserInfoActivity object){
        // compareAndSet makes subscription one-shot; a second call with a different activity is
        // ignored and the first remains target.
        if(super.invoke.compareAndSet(false,true)){
            super.target = object;
            super.mSniperDisposableList.add(EventBus.getDefault().register(MomentListChangeEvent.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(UseUserDecorationShowEvent.class, true)
                    .subscribe(super.mProjectConsumer));
        }
    }

    public void projectEventConsume(Object object) {
        // Events arriving before subscription are dropped.
        if(super.invoke.get()){
            // Both checks run independently rather than as else-if.
            if(object instanceof MomentListChangeEvent){
                ((UserInfoActivity) super.target).onMomentListChangeEvent((MomentListChangeEvent) object);
            }
            if(object instanceof UseUserDecorationShowEvent){
                ((UserInfoActivity) super.target).onUseUserDecorationShowEvent((UseUserDecorationShowEvent) object);
            }
        }
    }
}
