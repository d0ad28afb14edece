// Stand-in for the base SDK's activity helper: hides the soft keyboard of an activity (nothing when null).
package com.yy.mobile.util;

import android.app.Activity;

public final class SupportActivityUtil {
    private SupportActivityUtil() {
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) ActivityUtil2.hideSoftKeyboard(activity);
    }
}
