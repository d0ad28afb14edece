// Stand-in for the base SDK's app-context accessor: the application context that the host set in
// com.yy.mobile.config.BasicConfig, the debug / test-server flags, the login state and the app's
// cache folders under that context.
package com.yy.common.util;

import android.content.Context;

import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.config.BasicConfig;

import java.io.File;

public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private volatile boolean testServer;
    private volatile String flavor = "official";

    private AppContext() {
    }

    public static AppContext getInstance() { return INSTANCE; }
    public static AppContext get() { return INSTANCE; }
    public static AppContext instance() { return INSTANCE; }

    public Context getContext() { return BasicConfig.getInstance().getAppContext(); }
    public Context getAppContext() { return getContext(); }

    public boolean isDebuggable() { return BasicConfig.getInstance().isDebuggable(); }
    public boolean isDebug() { return isDebuggable(); }
    public boolean isDebugMode() { return isDebuggable(); }

    /** Whether the app talks to the test servers; set by the host. */
    public boolean isTestServer() { return testServer; }
    public boolean isTestEnv() { return testServer; }
    public void setTestServer(boolean testServer) { this.testServer = testServer; }

    public String getFlavor() { return flavor; }
    public void setFlavor(String flavor) { this.flavor = flavor; }

    public boolean isLogin() { return LoginManager.isLogin(); }

    public File getCacheDir() { return getContext().getCacheDir(); }
    public File getImageCacheDir() { return dir(getCacheDir(), "image_cache"); }
    public File getImageDir() { return dir(getContext().getFilesDir(), "image"); }
    public File getRecordDir() { return dir(getContext().getFilesDir(), "record"); }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
