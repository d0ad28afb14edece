/*
 * Forwards UnbindThridNoticeEvent posts from the EventBus to an AccountSafeActivity, calling its
 * onUnBindThridNotice.
 */
package com.yy.mobile.plugin.dreamerhome.safe;

import events.UnbindThridNoticeEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventBus;

public class UnbindNoticeProxy extends EventProxy {

    public void onEvent_startListening(AccountSafeActivity target) {
        // compareAndSet lets only the first bind subscribe, so repeated binds add no duplicate
        // subscriptions; the disposable is kept in the inherited list.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(EventBus.getDefault().observe(UnbindThridNoticeEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void bindEvent(Object o) {
        onEvent_startListening((AccountSafeActivity) o);
    }

    public void projectEventConsume(Object event) {
        // Events are delivered only while invoke is set and only when the type matches.
        if (invoke.get() && event instanceof UnbindThridNoticeEvent) {
            ((AccountSafeActivity) target).onUnBindThridNotice((UnbindThridNoticeEvent) event);
        }
    }
}
