/*
 * Passes LoginSucceedEvent objects from the event bus to onReceiveLoginSucceedEventArgs of one
 * MyPacketActivity, once subscribeEvents has stored it as target.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import event.LoginSucceedEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class MyPacketEventProxy extends EventProxy {

    @Override
    public void bindEvent(Object object) {
        subscribeEvents((MyPacketActivity) object);
    }

    public void subscribeEvents(MyPacketActivity object){
        // Only the first call subscribes.
        if(super.invoke.compareAndSet(false,true)){
            super.target = object;
            // Unlike the register calls in the other proxies, this uses registerWithFlags with two
            // true flags.
            super.mSniperDisposableList.add(EventBus.getDefault().registerWithFlags(LoginSucceedEvent.class, true, true)
                    .subscribe(super.mProjectConsumer));
        }
    }

    public void projectEventConsume(Object object) {
        if(super.invoke.get()){
            if(object instanceof LoginSucceedEvent){
                ((MyPacketActivity) super.target).onReceiveLoginSucceedEventArgs((LoginSucceedEvent) object);
            }
        }
    }
}
