/*
 * Subscribes a TeenagerModeManagerActivity to VerifyPwsResultEvent on the shared EventBus and
 * forwards each such event to its onVerifyPwsResult handler, using the same bind, subscribe and
 * dispatch sequence on EventProxy.
 */
package com.yy.mobile.plugin.dreamerhome.teenagermode;

import event.VerifyPwsResultEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class TeenagerModeManagerActivityEventProxy extends EventProxy {

    public void subscribeEvents(TeenagerModeManagerActivity target) {
        // Only the first call wins the compare-and-set, so the target is stored and the single
        // subscription added once.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(VerifyPwsResultEvent.class, true, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        subscribeEvents((TeenagerModeManagerActivity) target);
    }

    public void projectEventConsume(Object event) {
        // Events received before a target is stored are ignored.
        if (!super.invoke.get()) {
            return;
        }

        if (event instanceof VerifyPwsResultEvent) {
            ((TeenagerModeManagerActivity) super.target).onVerifyPwsResult((VerifyPwsResultEvent) event);
        }
    }
}
