// Stand-in for the base SDK's BasicConfig: the application context and debug flag that the host
// app sets before it loads the plug-in.
package com.yy.mobile.config;

import android.content.Context;

import java.io.File;

public class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();
    private Context appContext;
    private boolean debuggable = true;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** The app's private folder for config files (created on first use). */
    public File getConfigDir() {
        File dir = new File(appContext.getFilesDir(), "config");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }
}
