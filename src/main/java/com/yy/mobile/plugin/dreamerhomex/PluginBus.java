/*
 * Holds one process-wide event bus named "plugin_dreamerhome", created once when the enum constant
 * is initialized, and returns it from get(), logging each access.
 */
package com.yy.mobile.plugin.dreamerhomex;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.EventBus;

/**
 * The bus for plugin
 */
public enum PluginBus {
    INSTANCE;

    public static final String PLUGIN_BUS_NAME = "plugin_dreamerhome";

    private final EventBus mActualPluginBus = EventBus.create(0, PLUGIN_BUS_NAME);

    public EventBus get() {
        LogInjectManager.info("Inject_PluginBus", new Object[]{"get"});
        return mActualPluginBus;
    }
}
