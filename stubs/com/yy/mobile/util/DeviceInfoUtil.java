// Stands in for the base SDK's device-id helper: one id per install, kept in the app's preferences
// (a random UUID made on first use); the device id is the UUID without dashes.
package com.yy.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        return getDeviceUuid(context).replace("-", "");
    }
}
