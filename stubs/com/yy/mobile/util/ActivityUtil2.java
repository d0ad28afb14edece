// Stand-in for the base SDK's keyboard helper: hides the soft keyboard of a view or of an activity's
// focused view.
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ActivityUtil2 {
    private ActivityUtil2() {
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            View focused = activity.getCurrentFocus();
            hideKeyboard(activity, focused != null ? focused : activity.getWindow().getDecorView());
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }
}
