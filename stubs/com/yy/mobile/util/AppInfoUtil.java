// Stand-in for the base SDK's app-info helper: the app's version code from the package manager.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
