// Stand-in for the base SDK's app-wide Rx event bus (com.yy.mobile.EventBus). Each post goes to
// every live subscriber whose type the event is an instance of, on the posting thread. The boolean
// flags the original takes (thread and sticky hints) are accepted; observeSticky also replays the
// last event posted of that type. getDefault/getInstance/get/instance share one bus; create(...) makes a
// separate named bus.
package com.yy.mobile;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.yy.mobile.util.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus("default");

    private final String name;
    private final Relay<Object> relay = PublishRelay.create().toSerialized();
    private final Map<Class<?>, Object> lastEvents = new ConcurrentHashMap<>();

    private EventBus(String name) {
        this.name = name;
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public static EventBus getInstance() {
        return DEFAULT;
    }

    public static EventBus get() {
        return DEFAULT;
    }

    public static EventBus instance() {
        return DEFAULT;
    }

    /** A separate bus: posts on it reach only its own subscribers. */
    public static EventBus create(int flags, String name) {
        return new EventBus(name);
    }

    public String getName() {
        return name;
    }

    public void post(Object event) {
        if (event == null) {
            Logger.warn("EventBus", "%s: null event dropped", name);
            return;
        }
        lastEvents.put(event.getClass(), event);
        relay.accept(event);
    }

    public boolean hasObservers() {
        return relay.hasObservers();
    }

    public <T> Observable<T> observe(Class<T> type, boolean... flags) {
        return relay.ofType(type);
    }

    public <T> Observable<T> register(Class<T> type, boolean... flags) {
        return observe(type, flags);
    }

    public <T> Observable<T> registerWithFlags(Class<T> type, boolean... flags) {
        return observe(type, flags);
    }

    public <T> Observable<T> observeWithFlags(Class<T> type, boolean... flags) {
        return observe(type, flags);
    }

    public <T> Observable<T> observeEvent(Class<T> type, boolean... flags) {
        return observe(type, flags);
    }

    public <T> Observable<T> toObservable(Class<T> type, boolean... flags) {
        return observe(type, flags);
    }

    public <T> Observable<T> ofType(Class<T> type, boolean... flags) {
        return observe(type, flags);
    }

    /** Like observe, but first hands over the last event of that type posted before subscribing. */
    public <T> Observable<T> observeSticky(Class<T> type, boolean... flags) {
        return Observable.defer(() -> {
            Object last = null;
            for (Map.Entry<Class<?>, Object> e : lastEvents.entrySet()) {
                if (type.isAssignableFrom(e.getKey())) last = e.getValue();
            }
            Observable<T> live = observe(type, flags);
            return last == null ? live : live.startWith(type.cast(last));
        });
    }
}
