// Stand-in for the base SDK's date formatter (same word patterns as TimeFormatUtils).
package com.yy.mobile.util;

public class DateUtil {
    public static String format(long millis, String pattern) {
        return TimeFormatUtils.formatTime(millis, pattern);
    }
}
