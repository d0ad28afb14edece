// Stand-in for the host's plug-in event bus: it is the app's one event bus (com.yy.mobile.EventBus),
// so a post here reaches the plug-in's subscribers.
package com.yy.mobile.plugin.homeapi;

import com.yy.mobile.EventBus;

public final class PluginEventBus {
    private PluginEventBus() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
