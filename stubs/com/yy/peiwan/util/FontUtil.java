// Stand-in for the base UI's font helper: the typeface of a font kind (the system's regular, bold
// and monospace number faces; the app's own font files are not part of this build).
package com.yy.peiwan.util;

import android.graphics.Typeface;

import com.yy.peiwan.item.FontType;

public final class FontUtil {
    private FontUtil() {
    }

    public static Typeface getTypeface(FontType type) {
        if (type == null) {
            return Typeface.DEFAULT;
        }
        switch (type) {
            case Bold:
                return Typeface.DEFAULT_BOLD;
            case YYNumber:
                return Typeface.MONOSPACE;
            default:
                return Typeface.DEFAULT;
        }
    }
}
