// Stand-in for the base SDK's RxBus facade: the same app-wide bus as com.yy.mobile.EventBus's
// default bus (a post through either reaches the subscribers of both), with a Flowable view.
package com.yy.mobile;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

public final class RxBus {
    private static final RxBus INSTANCE = new RxBus(EventBus.getDefault());

    private final EventBus bus;

    private RxBus(EventBus bus) {
        this.bus = bus;
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.post(event);
    }

    public <T> Observable<T> observe(Class<T> type, boolean... flags) {
        return bus.observe(type, flags);
    }

    public <T> Observable<T> register(Class<T> type, boolean... flags) {
        return bus.observe(type, flags);
    }

    public <T> Observable<T> toObservable(Class<T> type, boolean... flags) {
        return bus.observe(type, flags);
    }

    public <T> Flowable<T> toFlowable(Class<T> type, boolean... flags) {
        return bus.observe(type, flags).toFlowable(BackpressureStrategy.BUFFER);
    }
}
