// Stand-in for the base SDK's app-resource helper: the install channel/market read from the
// application's manifest meta-data ("CHANNEL", "MARKET"), and a small store of app strings and
// object lists kept in SharedPreferences.
package com.yy.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.yy.mobile.config.BasicConfig;

import java.util.List;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    private static String metaData(Context context, String key) {
        Context c = context != null ? context : BasicConfig.getInstance().getAppContext();
        try {
            ApplicationInfo info = c.getPackageManager()
                    .getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object v = meta == null ? null : meta.get(key);
            return v == null ? "" : String.valueOf(v);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static SharedPreferences store() {
        return BasicConfig.getInstance().getAppContext().getSharedPreferences("resource_util", Context.MODE_PRIVATE);
    }

    /** The install channel. */
    public static String getChannel(Context context) {
        return metaData(context, "CHANNEL");
    }

    public static String getChannelName(Context context) {
        return getChannel(context);
    }

    /** The market the app was installed from. */
    public static String getMarket(Context context) {
        return metaData(context, "MARKET");
    }

    /** The market id sent with login reports. */
    public static String encode(Context context) {
        return getMarket(context);
    }

    public static String getString(String key) {
        return store().getString(key, null);
    }

    public static void putString(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    /** Remembers the version an upgrade is installing. */
    public static void setUpgradeVersion(String version) {
        putString("upgrade_version", version);
    }

    public static <T> void putSimpleObjectList(String key, List<T> list) {
        putString(key, new Gson().toJson(list));
    }
}
