// Stand-in for the channel SDK wrapper: after initialize it keeps the buses channel events are
// forwarded to (forward posts an event to each).
package com.yy.mobile.sdkwrapper.valrelin;

import com.yy.mobile.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ValreLinWrapper {
    public static final class Holder {
        private static final ValreLinWrapper INSTANCE = new ValreLinWrapper();

        public static ValreLinWrapper get() {
            return INSTANCE;
        }
    }

    private final List<EventBus> buses = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;

    public void initialize() {
        initialized = true;
    }

    public void addBus(EventBus bus) {
        if (!initialized) {
            throw new IllegalStateException("initialize must run before addBus");
        }
        if (!buses.contains(bus)) {
            buses.add(bus);
        }
    }

    public void forward(Object event) {
        for (EventBus bus : buses) {
            bus.post(event);
        }
    }
}
