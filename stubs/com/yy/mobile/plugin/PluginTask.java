// Stand-in for the host's named plug-in task: a Runnable with a name (for logs) that callers post
// to PluginDispatcher.
package com.yy.mobile.plugin;

public abstract class PluginTask implements Runnable {
    private final String name;

    public PluginTask(String name) {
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
