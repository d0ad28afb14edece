// Stand-in for the base UI library's density helper: dp to px with the display's density, screen size.
package com.yy.peiwan.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtil {
    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPx(int dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int androidWidth(Context context) {
        return getScreenWidth(context);
    }

    public static boolean isHorizontal(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
