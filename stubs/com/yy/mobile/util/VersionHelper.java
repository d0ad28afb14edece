// Stand-in for the base SDK's version helper: the app's version name from the package manager.
package com.yy.mobile.util;

import android.content.Context;

public final class VersionHelper {
    private final Context context;

    private VersionHelper(Context context) {
        this.context = context;
    }

    public static VersionHelper forContext(Context context) {
        return new VersionHelper(context);
    }

    public String versionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
