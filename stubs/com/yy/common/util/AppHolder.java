// Stand-in for the base SDK's app holder: the application context the host set in BasicConfig.
package com.yy.common.util;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    private AppHolder() {
    }

    public static AppHolder get() {
        return INSTANCE;
    }

    public Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }
}
