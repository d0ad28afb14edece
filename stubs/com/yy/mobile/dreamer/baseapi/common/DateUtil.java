// Stands in for the base API's app-info holder: the app id the account pages and tickets are made for.
// The host sets it with the system property "dreamer.appid" ("dreamer" when unset).
package com.yy.mobile.dreamer.baseapi.common;

public final class DateUtil {
    public static final class AppInfo {
        private static final AppInfo INSTANCE = new AppInfo();

        public String appId() {
            return System.getProperty("dreamer.appid", "dreamer");
        }
    }

    private DateUtil() {
    }

    public static AppInfo getInstance() {
        return AppInfo.INSTANCE;
    }

    public static AppInfo appInfo() {
        return AppInfo.INSTANCE;
    }
}
