// Stand-in for the base SDK's dp helper imported under this name: dp to pixels for the context's density.
package com.yy.mobile.util;

import android.content.Context;

public class UserAuthManager {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
