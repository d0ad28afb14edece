// Stand-in for the base UI's time formatter: durations as "mm:ss" / "HH:mm:ss", elapsed time since
// a start time (epoch millis), and seconds rounded to minutes.
package com.yy.peiwan.util;

import java.util.Locale;

public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** seconds as "mm:ss" (or "H:mm:ss" from an hour on). */
    public static String format(long seconds) {
        long s = Math.max(0, seconds);
        long h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec) : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** Seconds since startTimeMillis (0 for a start in the future). */
    public static long toElapsedSeconds(long startTimeMillis) {
        return Math.max(0, (System.currentTimeMillis() - startTimeMillis) / 1000);
    }

    /** The time played since startTimeMillis, as "HH:mm:ss". */
    public static String formatDuration(long startTimeMillis) {
        long s = toElapsedSeconds(startTimeMillis);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /** The minutes played since startTimeMillis, rounded. */
    public static String formatTime(long startTimeMillis) {
        return String.valueOf(toRoundedMinutes(toElapsedSeconds(startTimeMillis)));
    }

    /** seconds rounded to whole minutes (125 -> 2). */
    public static long toRoundedMinutes(long seconds) {
        return Math.round(seconds / 60.0);
    }
}
