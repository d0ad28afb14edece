// Stand-in for the base SDK's app environment: the application context (from
// com.yy.mobile.config.BasicConfig, set by the host) and the debug flag.
package com.yy.common.util;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private AppEnvironment() {
    }

    public static AppEnvironment get() { return INSTANCE; }
    public static AppEnvironment getInstance() { return INSTANCE; }

    public Context getContext() { return BasicConfig.getInstance().getAppContext(); }
    public Context getAppContext() { return getContext(); }

    public boolean isDebugMode() { return BasicConfig.getInstance().isDebuggable(); }
}
