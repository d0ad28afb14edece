// Stand-in for the base UI library's status-bar helper: a transparent status bar drawn over by the
// content, and dark status-bar icons.
package com.yy.peiwan.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** the status bar's height in px (the system dimen status_bar_height; 0 without a context) */
    public static int getStatusBarHeight(android.content.Context context) {
        if (context == null) return 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setLightStatusBarMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** the content draws under a transparent status bar */
    /** The app's status-bar style: dark icons on the light bar (EvriVioActivity). */
    public static void setStatusBarStyle(Activity activity) {
        setLightMode(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** dark status-bar icons over a light page */
    public static void setLightMode(Activity activity) {
        setLightStatusBarMode(activity);
    }

    /** same as setTransparentStatusBar (the name SignNewActivity calls) */
    public static void setStatusBarTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** same as setLightStatusBarMode (the name SignNewActivity calls) */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBarMode(activity);
    }

    /** same as setTransparentStatusBar (the name UserInfoActivity calls) */
    public static void setTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** dark status-bar icons (the name UserInfoActivity calls) */
    public static void setDarkFont(Activity activity) {
        setLightStatusBarMode(activity);
    }
}
