// Stand-in for the base SDK's screen helper (this package): the display size in pixels of a
// context (the app's when null).
package com.yy.mobile.util;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public final class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public static int getScreenWidth(Context context) {
        Context c = context != null ? context : BasicConfig.getInstance().getAppContext();
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Context c = context != null ? context : BasicConfig.getInstance().getAppContext();
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    public int getWidth() {
        return getScreenWidth(null);
    }

    public int getHeight() {
        return getScreenHeight(null);
    }
}
