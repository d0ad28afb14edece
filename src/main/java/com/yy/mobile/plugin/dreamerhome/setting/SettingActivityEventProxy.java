/*
 * Subscribes a SettingActivity to five event types on the shared EventBus and forwards each event
 * to the activity's matching handler. bindEvent casts its argument and calls subscribeEvents,
 * which stores the target and adds every subscription to the inherited disposable list.
 * projectEventConsume later dispatches events to that stored target.
 */
package com.yy.mobile.plugin.dreamerhome.setting;

import im.ImOnlineStateChangeEvent;

import teenager.TeenagerModeEvent;

import event.LogoutEvent;
import event.LoginSucceedEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhome.safe.AccountSafeHelper;

public class SettingActivityEventProxy extends EventProxy {

    public void subscribeEvents(SettingActivity target) {
        // The atomic compare-and-set lets only the first call store the target and subscribe;
        // later calls do nothing, so binding twice cannot add duplicate subscriptions.
        if (super.invoke.compareAndSet(false, true)) {
            super.target = target;
            super.mSniperDisposableList.add(EventBus.getDefault().observe(ImOnlineStateChangeEvent.class, true).subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(TeenagerModeEvent.class, true).subscribe(super.mProjectConsumer));
            // AccountSafeHelper objects are themselves observed as events here and are routed to
            // onCloseEvent below.
            super.mSniperDisposableList.add(EventBus.getDefault().observe(AccountSafeHelper.class, true).subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LoginSucceedEvent.class, true).subscribe(super.mProjectConsumer));
            super.mSniperDisposableList.add(EventBus.getDefault().observe(LogoutEvent.class, true).subscribe(super.mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object target) {
        subscribeEvents((SettingActivity) target);
    }

    public void projectEventConsume(Object event) {
        // Events received before subscribeEvents has stored a target are dropped rather than cast
        // and dispatched.
        if (!super.invoke.get()) {
            return;
        }

        // These are independent if checks rather than else-if, so an object matching several of
        // these types would reach each matching handler.
        if (event instanceof ImOnlineStateChangeEvent) {
            ((SettingActivity) super.target).onImOnlineStateChangeEventArgs((ImOnlineStateChangeEvent) event);
        }
        if (event instanceof TeenagerModeEvent) {
            ((SettingActivity) super.target).onTeenagerModeStateChangeEvent((TeenagerModeEvent) event);
        }
        if (event instanceof AccountSafeHelper) {
            ((SettingActivity) super.target).onCloseEvent((AccountSafeHelper) event);
        }
        if (event instanceof LoginSucceedEvent) {
            ((SettingActivity) super.target).onLoginSucceed((LoginSucceedEvent) event);
        }
        if (event instanceof LogoutEvent) {
            ((SettingActivity) super.target).onLogout((LogoutEvent) event);
        }
    }
}
