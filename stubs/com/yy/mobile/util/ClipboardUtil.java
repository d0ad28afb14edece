// Stand-in for the base SDK's clipboard helper: puts plain text on the system clipboard.
package com.yy.mobile.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    public static void copy(Context context, String label, String text) {
        if (context == null) return;
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static void copyText(Context context, String label, String text) {
        copy(context, label, text);
    }

    public static void setText(Context context, String text) {
        copy(context, "", text);
    }
}
