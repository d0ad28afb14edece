// Stand-in for the base SDK's clipboard entry point (same work as ClipboardUtil).
package com.yy.mobile.util;

import android.content.Context;

public final class Clipboard {
    private Clipboard() {
    }

    public static void copyText(Context context, String label, String text) {
        ClipboardUtil.copy(context, label, text);
    }
}
