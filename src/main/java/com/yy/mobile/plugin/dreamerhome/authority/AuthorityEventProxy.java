/*
 * Routes kick-off and logout events from the EventBus to a UserAuthManagerImp. bindTarget
 * subscribes to both on its first call and keeps the disposables in mSniperDisposableList.
 * projectEventConsume then dispatches each event by type while invoke is true.
 */
package com.yy.mobile.plugin.dreamerhome.authority;

import event.ChannelExitEvent;
import event.LogoutEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

/**
 * 用户权限状态管理 事件自动代理类
 */
public class AuthorityEventProxy extends EventProxy {

    public AuthorityEventProxy() {

    }

    @Override
    public void bindEvent(Object target) {
        // Any target other than a UserAuthManagerImp throws ClassCastException here.
        bindTarget((UserAuthManagerImp) target);
    }

    /**
     * Binds a UserAuthManagerImp once, for kick-off and logout events. These subscriptions pass a
     * third true argument to observeEvent, unlike BearMainAppEventProxy.
     */
    public void bindTarget(UserAuthManagerImp target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(ChannelExitEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(LogoutEvent.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Once invoke is false, events that still arrive are ignored.
        if (invoke.get()) {
            if (event instanceof ChannelExitEvent) {
                ((UserAuthManagerImp) target).onReceiveKickOff((ChannelExitEvent) event);
            }
            if (event instanceof LogoutEvent) {
                ((UserAuthManagerImp) target).onReceiveLogout((LogoutEvent) event);
            }
        }

    }

}
