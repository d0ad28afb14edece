// Stand-in for the base SDK's market-channel helper: the channel from the manifest meta-data "Channel"
// (ResourceUtil reads it), "official" when absent.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("Channel") != null) {
                return String.valueOf(info.metaData.get("Channel"));
            }
        } catch (Exception ignored) {
        }
        return "official";
    }
}
