/*
 * Connects four event-bus event types to handlers on one MeSimpleHeaderFragmentNew. bindEvent
 * casts its argument and passes it to subscribeEvents, which records it as target and registers
 * each type into the inherited disposable list; projectEventConsume later forwards a matching
 * event object to the fragment, provided subscription has already happened.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import marker.EmptyMarker;

import engine.PluginGameEngineCoreWraKey;

import event.LoginSucceedEvent;
import event.LogoutEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class MeSimpleHeaderEventProxy extends EventProxy {

    @Override
    public void bindEvent(Object object) {
        subscribeEvents((MeSimpleHeaderFragmentNew)object);
    }

    public void subscribeEvents(MeSimpleHeaderFragmentNew object){
        // Only the first call wins the compareAndSet, so binding again neither re-registers nor
        // swaps the target.
        if(super.invoke.compareAndSet(false,true)){
            super.target = object;
            super.mSniperDisposableList.add(EventBus.getDefault().register(PluginGameEngineCoreWraKey.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(LoginSucceedEvent.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(LogoutEvent.class, true)
                    .subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().register(EmptyMarker.class, true)
                    .subscribe(super.mProjectConsumer));
        }
    }

    public void projectEventConsume(Object object) {
        // Before subscription the flag is false and every event is dropped.
        if(super.invoke.get()){
            // These are separate if checks: an object of several listed types would trigger each
            // matching handler, in this order.
            if(object instanceof PluginGameEngineCoreWraKey){
                ((MeSimpleHeaderFragmentNew) super.target).onUpdateUserDecorationsEvent((PluginGameEngineCoreWraKey) object);
            }
            if(object instanceof LoginSucceedEvent){
                ((MeSimpleHeaderFragmentNew) super.target).onLoginSucceed((LoginSucceedEvent) object);
            }
            if(object instanceof LogoutEvent){
                ((MeSimpleHeaderFragmentNew) super.target).onLogout((LogoutEvent) object);
            }
            if(object instanceof EmptyMarker){
                ((MeSimpleHeaderFragmentNew) super.target).onTaskBroadcastResultEvent((EmptyMarker) object);
            }
        }
    }
}
