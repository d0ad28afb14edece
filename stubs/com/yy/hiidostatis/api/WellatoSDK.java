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

    public static WellatoSDK instance() {
        return INSTANCE;
    }

    public static WellatoSDK getInstance() {
        return INSTANCE;
    }

    /** The device id (hdid). */
    public String getHdid(Context context) {
        return _g(context);
    }

    /** Receives the device id (getHdid). */
    public interface HdidReceiver {
        void onHdid(String hdid);
    }

    /** Hands the device id to receiver on the calling thread. */
    public void getHdid(Context context, HdidReceiver receiver) {
        receiver.onHdid(_g(context));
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
