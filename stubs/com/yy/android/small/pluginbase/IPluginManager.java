// Stand-in for the host app's plug-in manager contract, handed to each plug-in's entry point.
package com.yy.android.small.pluginbase;

public interface IPluginManager {
    /** Loads a plug-in by its entry class name and starts it; returns its entry point. */
    IPluginEntryPoint load(String entryClassName);

    boolean isLoaded(String entryClassName);
}
