// Stand-in for the plug-in framework's named task that PluginDispatcher.postEvent runs once the plug-ins
// are ready: a Runnable with a name for the logs.
package com.yy.mobile.plugin;

public abstract class ZennoRioQueueWraKey implements Runnable {
    private final String name;

    public ZennoRioQueueWraKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PluginTask{" + name + "}";
    }
}
