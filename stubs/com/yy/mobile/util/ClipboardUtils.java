// Stand-in for the base SDK's clipboard helper taking only the text (same work as ClipboardUtil).
package com.yy.mobile.util;

import android.content.Context;

public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copy(Context context, String text) {
        ClipboardUtil.copy(context, "", text);
    }
}
