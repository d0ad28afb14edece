// Stand-in for the event-binder SDK's binder interface: an object that subscribes a target's
// handlers to the event bus (bindEvent) and drops those subscriptions again (unBindEvent).
package com.yy.android.sniper.api.event;

public interface EventBinder {
    void bindEvent(Object target);

    void unBindEvent();
}
