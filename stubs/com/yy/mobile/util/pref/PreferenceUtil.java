// Stand-in for the base SDK's preference helper: key/value settings kept in Android
// SharedPreferences, one file for the app (getInstance) and one per user id (getPreference & co).
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

public class PreferenceUtil {

    private final SharedPreferences prefs;

    private PreferenceUtil(Context context, String name) {
        Context c = context != null ? context : BasicConfig.getInstance().getAppContext();
        prefs = c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The app-wide preference file. */
    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context, "pref_common");
    }

    /** The preference file of one user. */
    public static PreferenceUtil getPreference(long uid) {
        return new PreferenceUtil(null, "pref_user_" + uid);
    }

    public static PreferenceUtil of(long uid) {
        return getPreference(uid);
    }

    public static PreferenceUtil getUserPreference(long uid) {
        return getPreference(uid);
    }

    public static PreferenceUtil preferenceForUser(long uid) {
        return getPreference(uid);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
