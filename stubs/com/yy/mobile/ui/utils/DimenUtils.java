// Stand-in for the base SDK's dimension helper (com.yy.mobile.ui.utils.DimenUtils): dp <-> px on the
// context's display density, rounded to whole pixels.
package com.yy.mobile.ui.utils;

import android.content.Context;

public final class DimenUtils {
    private DimenUtils() {
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int toPx(Context context, int dp) {
        return dipToPx(context, dp);
    }

    public static int pxToDp(Context context, int px) {
        return pxToDp(context, (float) px);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / density(context));
    }
}
