// Stand-in for the base SDK's lenient number parser: text to int/long (surrounding blanks ignored),
// 0 when the text is empty or not a number.
package com.yy.mobile.util;

public final class IntParser {
    private IntParser() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static int parseInt(String s) {
        if (isEmpty(s)) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** a value read from a raw map (text or number) */
    public static int parseInt(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : parseInt(o == null ? null : o.toString());
    }

    public static int parse(String s) {
        return parseInt(s);
    }

    public static long parseLong(String s) {
        if (isEmpty(s)) return 0L;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
