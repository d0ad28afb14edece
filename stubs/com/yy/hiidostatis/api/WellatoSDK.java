// Stand-in for the statistics SDK's device-id entry: _s() is the SDK, _g(context) the device's
// hardware id (hdid): created once per install and kept in the app's preferences.
package com.yy.hiidostatis.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class WellatoSDK {
    private static final WellatoSDK INSTANCE = new WellatoSDK();

    private WellatoSDK() {
    }

    public static WellatoSDK _s() {
        return INSTANCE;
    }

    public synchronized String _g(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("statistics_sdk", Context.MODE_PRIVATE);
        String hdid = prefs.getString("hdid", null);
        if (hdid == null) {
            hdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("hdid", hdid).apply();
        }
        return hdid;
    }
}
