// Stand-in for the event-binder SDK's callback interface: a class that binds its own event proxy
// in onEventBind and releases it in onEventUnBind.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
