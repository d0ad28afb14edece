// Stand-in for the host app's plug-in manager: load finds the plug-in's entry object (the INSTANCE of
// its entry enum/object, or a new instance) by class name, calls initialize(this) once and keeps it;
// terminate calls terminate(this) on each loaded plug-in.
package com.yy.android.small.pluginbase;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginManager implements IPluginManager {
    private final Map<String, IPluginEntryPoint> loaded = new LinkedHashMap<>();

    @Override
    public synchronized IPluginEntryPoint load(String entryClassName) {
        IPluginEntryPoint entry = loaded.get(entryClassName);
        if (entry != null) {
            return entry;
        }
        try {
            Class<?> cls = Class.forName(entryClassName);
            Object obj;
            try {
                obj = cls.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException e) {
                obj = cls.getDeclaredConstructor().newInstance();
            }
            entry = (IPluginEntryPoint) obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load plug-in entry " + entryClassName, e);
        }
        loaded.put(entryClassName, entry);
        entry.initialize(this);
        return entry;
    }

    @Override
    public synchronized boolean isLoaded(String entryClassName) {
        return loaded.containsKey(entryClassName);
    }

    public synchronized void terminate() {
        for (IPluginEntryPoint entry : loaded.values()) {
            entry.terminate(this);
        }
        loaded.clear();
    }
}
