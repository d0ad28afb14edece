// Stand-in for the base UI library's screen helper: dp to pixels with the system density.
package com.yy.peiwan.util;

import android.content.res.Resources;

public class ScreenUtil {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
