// Stand-in for the host plug-in framework's listener of "the plug-ins are initialized".
package com.yy.mobile.plugin;

public interface PluginInitListener {
    void onPluginInited();
}
