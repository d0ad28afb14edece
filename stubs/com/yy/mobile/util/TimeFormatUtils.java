// Stand-in for the base SDK's time formatter. Patterns use the words year, mon, day, hour, min, sec
// (e.g. "year-mon-day hour:min"), each replaced by the zero-padded field of the local time.
package com.yy.mobile.util;

import java.util.Calendar;
import java.util.Locale;

public class TimeFormatUtils {
    public static String formatTime(long millis, String pattern) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return pattern
                .replace("year", String.format(Locale.US, "%04d", c.get(Calendar.YEAR)))
                .replace("mon", String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1))
                .replace("day", String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH)))
                .replace("hour", String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY)))
                .replace("min", String.format(Locale.US, "%02d", c.get(Calendar.MINUTE)))
                .replace("sec", String.format(Locale.US, "%02d", c.get(Calendar.SECOND)));
    }
}
