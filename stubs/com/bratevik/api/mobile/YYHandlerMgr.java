// Stands in for the protocol SDK's handler manager: the handlers that receive SDK replies; each
// reply (an event object with its message id) goes to every handler's @MessageHandler method for
// that id, on the handler's looper.
package com.bratevik.api.mobile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YYHandlerMgr {
    private final List<YYHandler> handlers = new CopyOnWriteArrayList<>();

    public void add(YYHandler handler) {
        if (handler != null && !handlers.contains(handler)) handlers.add(handler);
    }

    public void remove(YYHandler handler) {
        handlers.remove(handler);
    }

    public void dispatch(int message, Object event) {
        for (YYHandler h : handlers) {
            h.deliver(message, event);
        }
    }
}
