// Stand-in for the base SDK's app-version helper: the version name and code of the running app,
// read from the package manager for the given context.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersionUtil {
    private AppVersionUtil() {
    }

    /** The app's version name and code. */
    public static final class VersionInfo {
        private final String versionName;
        private final long versionCode;

        VersionInfo(String versionName, long versionCode) {
            this.versionName = versionName == null ? "" : versionName;
            this.versionCode = versionCode;
        }

        public String getVersionName() { return versionName; }
        public String getVersionName(Context context) { return versionName; }
        public String getVersion() { return versionName; }
        public long getVersionCode() { return versionCode; }

        /** Name and code together, e.g. "1.2.3(45)". */
        public String getVersionFull(Context context) { return versionName + "(" + versionCode + ")"; }
    }

    public static VersionInfo getVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new VersionInfo(info.versionName, info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return new VersionInfo("", 0L);
        }
    }

    public static VersionInfo getInstance(Context context) { return getVersionInfo(context); }
    public static VersionInfo getVersion(Context context) { return getVersionInfo(context); }
    public static VersionInfo of(Context context) { return getVersionInfo(context); }
    public static VersionInfo forActivity(Context activity) { return getVersionInfo(activity); }

    public static long getVersionCode(Context context) { return getVersionInfo(context).getVersionCode(); }
}
