/*
 * Forwards each VerifyPwsEvent from RxBus to a bound TeenagerModeManagerActivity; binding must
 * happen before any event is delivered.
 */
package com.yy.mobile.plugin.dreamerhome.teenagermode;

import event.VerifyPwsEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

/**
 * 将密码校验结果事件转发给 TeenagerModeManagerActivity
 */
public class TeenagerModePwdProxy extends EventProxy {

    public void bindTarget(TeenagerModeManagerActivity target) {
        // Only the first call stores the target and subscribes, so repeated binds never add
        // duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault()
                    .observeEvent(VerifyPwsEvent.class, true,true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        // A target of any other type throws ClassCastException here.
        bindTarget((TeenagerModeManagerActivity) target);
    }

    public void projectEventConsume(Object event) {
        // Events arriving before binding are dropped.
        if (!invoke.get()) {
            return;
        }

        if (event instanceof VerifyPwsEvent) {
            ((TeenagerModeManagerActivity) target).onVerifyPwsResult((VerifyPwsEvent) event);
            return;
        }
    }
}
