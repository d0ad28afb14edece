// Stand-in for the push SDK's ROM check: which phone maker's system this is (from android.os.Build).
package com.yy.pushsvc.util;

import android.os.Build;

public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isOppo() {
        String m = Build.MANUFACTURER;
        return m != null && (m.equalsIgnoreCase("oppo") || m.equalsIgnoreCase("realme") || m.equalsIgnoreCase("oneplus"));
    }
}
