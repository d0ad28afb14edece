// Stand-in for the base SDK's parameter parsers (text from the server/UI to numbers); unparsable
// text gives 0.
package com.yy.mobile.util;

public final class ParamUtils {
    private ParamUtils() {
    }

    public static long parseSessionId(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseStatus(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
