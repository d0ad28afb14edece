// Stand-in for the base SDK's app preference store: app-wide settings (strings, booleans and
// objects kept as JSON) in one Android SharedPreferences file.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yy.mobile.config.BasicConfig;

public final class PreferenceHelper {
    public static final PreferenceHelper instance = new PreferenceHelper();

    private static final Gson GSON = new Gson();

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() { return instance; }
    public static PreferenceHelper get() { return instance; }
    public static PreferenceHelper getDefault() { return instance; }
    public static PreferenceHelper prefs() { return instance; }

    private SharedPreferences sp() {
        return BasicConfig.getInstance().getAppContext().getSharedPreferences("pref_helper", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String get(String key) {
        return getString(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /** The object stored under key (JSON), or null. */
    public Object getObj(String key, Class<?> type) {
        String json = sp().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores obj as JSON; null removes the key. */
    public void putObject(String key, Object obj) {
        if (obj == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, GSON.toJson(obj)).apply();
        }
    }
}
