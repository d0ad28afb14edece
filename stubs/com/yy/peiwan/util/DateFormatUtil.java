// Stand-in for the base SDK's date text helpers: format a date (default pattern yyyy-MM-dd),
// parse text with a pattern (null and a log line when it doesn't match), format a stored
// time stamp, and a request sequence number.
package com.yy.peiwan.util;

import com.yy.mobile.util.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class DateFormatUtil {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_PATTERN_SHORT = "yyyy-MM-dd";
    /** Digits only (yyyyMMdd), for dates kept as numbers. */
    public static final String DATE_PATTERN = "yyyyMMdd";

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    private DateFormatUtil() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(Date date) {
        return format(date, DATE_FORMAT);
    }

    /** The current time in pattern. */
    public static String format(String pattern) {
        return format(new Date(), pattern);
    }

    public static String dateToString(Date date, String pattern) {
        return format(date, pattern);
    }

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | RuntimeException e) {
            Logger.warn("DateFormatUtil", "cannot parse '%s' as %s", text, pattern);
            return null;
        }
    }

    /**
     * A time stamp kept as text (milliseconds, or seconds when it has at most 10 digits) in
     * format; text that is not a number comes back unchanged.
     */
    public static String getFormatTime(String stamp, SimpleDateFormat format) {
        if (stamp == null) return null;
        try {
            long t = Long.parseLong(stamp.trim());
            if (stamp.trim().length() <= 10) t *= 1000L;
            return format.format(new Date(t));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }

    /** A new, increasing sequence number for a request. */
    public static long currentSeq() {
        return SEQ.incrementAndGet();
    }
}
