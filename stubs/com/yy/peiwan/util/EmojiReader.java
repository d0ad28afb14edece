// Stand-in for the base SDK's emoji-aware text reader: read(text, max) gives the text cut to at most max
// characters, counting an emoji (a surrogate pair / code point) as one character.
package com.yy.peiwan.util;

public final class EmojiReader {
    private EmojiReader() {
    }

    public static String read(String text, int max) {
        if (text == null) return null;
        int count = text.codePointCount(0, text.length());
        if (count <= max) return text;
        return text.substring(0, text.offsetByCodePoints(0, max));
    }

    public static String truncate(String text, int max) {
        return read(text, max);
    }
}
