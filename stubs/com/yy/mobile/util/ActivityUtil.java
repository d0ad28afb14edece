// Stand-in for the base SDK's activity and network helpers: whether an activity can still show UI, and
// the device's network state from ConnectivityManager / TelephonyManager.
package com.yy.mobile.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class ActivityUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private static Application application;

    private ActivityUtil() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /** not null, not finishing, not destroyed */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isValidActivity(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetWorkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkNet(Context context) {
        return isNetworkAvailable(context);
    }

    /** NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE or NETWORK_OTHER */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }

    /** the mobile operator's name, "" when unknown */
    public static String getNetOperatorName(Context context) {
        if (context == null) return "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    private static NetworkInfo activeNetwork(Context context) {
        Context ctx = context != null ? context : application;
        if (ctx == null) return null;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
