// Stand-in for the base SDK's application holder: the application context the host set in BasicConfig.
package com.yy.common.util;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public final class ApplicationHolder {
    private static final ApplicationHolder INSTANCE = new ApplicationHolder();

    private ApplicationHolder() {
    }

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }
}
