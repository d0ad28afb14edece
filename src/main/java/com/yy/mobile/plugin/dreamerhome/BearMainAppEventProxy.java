/*
 * Forwards ChannelExitEvent from the EventBus to BearMainApp.onKickOff. bindTarget subscribes only
 * on its first call, guarded by the invoke flag, and keeps the subscription in
 * mSniperDisposableList. projectEventConsume ignores events while invoke is false.
 */
package com.yy.mobile.plugin.dreamerhome;

import event.ChannelExitEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

/**
 * BearMainApp 事件自动代理类
 */
public class BearMainAppEventProxy extends EventProxy {

    public BearMainAppEventProxy() {

    }

    @Override
    public void bindEvent(Object target) {
        bindTarget((BearMainApp) target);
    }

    public void bindTarget(BearMainApp target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(EventBus.getInstance()
                    .observeEvent(ChannelExitEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof ChannelExitEvent) {
                ((BearMainApp) target).onKickOff((ChannelExitEvent) event);
            }
        }

    }

}
