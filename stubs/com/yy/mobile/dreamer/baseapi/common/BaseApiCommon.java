// Stands in for the base API's common accessors: the app info (see DateUtil.AppInfo).
package com.yy.mobile.dreamer.baseapi.common;

public final class BaseApiCommon {
    private BaseApiCommon() {
    }

    public static DateUtil.AppInfo getAppInfo() {
        return DateUtil.getInstance();
    }

    public static DateUtil.AppInfo getAppConfig() {
        return DateUtil.getInstance();
    }
}
