// Stand-in for the base SDK's logger (com.yy.mobile.util.log.Logger): writes to android.util.Log.
// A tag may be a String or any object (its class name is then the tag); a message with arguments
// is a String.format pattern.
package com.yy.mobile.util.log;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private static volatile boolean debug = true;

    private Logger() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    private static String tag(Object tag) {
        if (tag == null) return "null";
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) return String.valueOf(msg);
        try {
            return String.format(Locale.US, msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    private static void write(int level, Object tag, String msg, Throwable t) {
        if (level < Log.INFO && !debug) return;
        String text = t == null ? msg : msg + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag(tag), text);
    }

    public static void verbose(Object tag, String msg, Object... args) { write(Log.VERBOSE, tag, format(msg, args), null); }
    public static void v(Object tag, String msg, Object... args) { write(Log.VERBOSE, tag, format(msg, args), null); }
    public static void trace(Object tag, String msg, Object... args) { write(Log.VERBOSE, tag, format(msg, args), null); }

    public static void debug(Object tag, String msg, Object... args) { write(Log.DEBUG, tag, format(msg, args), null); }
    public static void d(Object tag, String msg, Object... args) { write(Log.DEBUG, tag, format(msg, args), null); }
    public static void debugFormat(Object tag, String msg, Object... args) { write(Log.DEBUG, tag, format(msg, args), null); }
    public static void debugf(Object tag, String msg, Object... args) { write(Log.DEBUG, tag, format(msg, args), null); }
    public static void formatDebug(Object tag, String msg, Object... args) { write(Log.DEBUG, tag, format(msg, args), null); }

    public static void info(Object tag, String msg, Object... args) { write(Log.INFO, tag, format(msg, args), null); }
    public static void i(Object tag, String msg, Object... args) { write(Log.INFO, tag, format(msg, args), null); }
    public static void infoFormat(Object tag, String msg, Object... args) { write(Log.INFO, tag, format(msg, args), null); }
    public static void formatInfo(Object tag, String msg, Object... args) { write(Log.INFO, tag, format(msg, args), null); }
    public static void log(Object tag, String msg, Object... args) { write(Log.INFO, tag, format(msg, args), null); }
    public static void logf(Object tag, String msg, Object... args) { write(Log.INFO, tag, format(msg, args), null); }
    public static void logFormat(Object tag, String msg, Object... args) { write(Log.INFO, tag, format(msg, args), null); }

    public static void warn(Object tag, String msg, Object... args) { write(Log.WARN, tag, format(msg, args), null); }
    public static void warn(Object tag, String msg, Throwable t) { write(Log.WARN, tag, msg, t); }
    public static void warn(Object tag, Throwable t) { write(Log.WARN, tag, String.valueOf(t), t); }
    public static void w(Object tag, String msg, Object... args) { write(Log.WARN, tag, format(msg, args), null); }
    public static void w(Object tag, String msg, Throwable t) { write(Log.WARN, tag, msg, t); }
    public static void warnFormat(Object tag, String msg, Object... args) { write(Log.WARN, tag, format(msg, args), null); }

    public static void error(Object tag, String msg, Object... args) { write(Log.ERROR, tag, format(msg, args), null); }
    public static void error(Object tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void error(Object tag, Throwable t) { write(Log.ERROR, tag, String.valueOf(t), t); }
    public static void e(Object tag, String msg, Object... args) { write(Log.ERROR, tag, format(msg, args), null); }
    public static void e(Object tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void e(Object tag, Throwable t) { write(Log.ERROR, tag, String.valueOf(t), t); }
    public static void errorWithThrowable(Object tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void errorWithTrace(Object tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void logError(Object tag, String msg, Throwable t, Object... args) { write(Log.ERROR, tag, format(msg, args), t); }
    public static void exception(Object tag, Throwable t) { write(Log.ERROR, tag, String.valueOf(t), t); }
    public static void logException(Object tag, Throwable t) { write(Log.ERROR, tag, String.valueOf(t), t); }
}
