// Stand-in for the home API's font helper: the typeface of a named app font, read from the assets
// (fonts/<name>.otf); bold default when the font file is not in the assets.
package com.yy.mobile.plugin.homeapi.ui.home;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

public final class FontUtils {
    public enum FontType {
        YYNumber("fonts/YYNumber-Bold.otf");

        final String asset;

        FontType(String asset) {
            this.asset = asset;
        }
    }

    private static final Map<FontType, Typeface> CACHE = new EnumMap<>(FontType.class);

    private FontUtils() {
    }

    public static synchronized Typeface getTypeface(Context context, FontType type) {
        Typeface cached = CACHE.get(type);
        if (cached != null) return cached;
        Typeface face;
        try {
            face = Typeface.createFromAsset(context.getAssets(), type.asset);
        } catch (RuntimeException e) {
            face = Typeface.DEFAULT_BOLD;
        }
        CACHE.put(type, face);
        return face;
    }
}
