// Stand-in for the host plug-in framework's manager: tells registered listeners once the plug-ins are
// initialized. The host calls notifyPluginsInited() after its plug-ins are set up; a listener that
// registers afterwards is told at once.
package com.yy.mobile.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private final List<PluginInitListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean inited;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public boolean isPluginsInited() {
        return inited;
    }

    public void registerOnPluginInitedListener(PluginInitListener listener) {
        listeners.add(listener);
        if (inited) listener.onPluginInited();
    }

    public void unregisterOnPluginInitedListener(PluginInitListener listener) {
        listeners.remove(listener);
    }

    public void notifyPluginsInited() {
        inited = true;
        for (PluginInitListener l : listeners) l.onPluginInited();
    }

    /** Back to "not initialized", no listeners (tests). */
    public void reset() {
        inited = false;
        listeners.clear();
    }
}
