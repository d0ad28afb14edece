// Stand-in for the base SDK's holder of the app event bus: the same bus as EventBus.getDefault().
package com.yy.mobile;

public final class EventBusHolder {
    private EventBusHolder() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
