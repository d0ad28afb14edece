// Stand-in for the host app's plug-in framework: the entry object a plug-in exposes; the host's
// plug-in manager calls initialize once when it loads the plug-in.
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IPluginEntryPoint {
    void initialize(IPluginManager manager);

    void terminate(IPluginManager manager);

    void mainEntry(Intent intent, Activity activity, ViewGroup parentView);
}
