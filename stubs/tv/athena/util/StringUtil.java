// Stand-in for the athena util library's string helper: null or empty text.
package tv.athena.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return CollectionUtils.isNullOrEmpty(text);
    }
}
