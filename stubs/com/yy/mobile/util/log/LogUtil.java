// Stand-in for the base SDK's short-form logger (com.yy.mobile.util.log.LogUtil): hands each call
// to com.yy.mobile.util.log.Logger.
package com.yy.mobile.util.log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(Object tag, String msg, Object... args) { Logger.debug(tag, msg, args); }
    public static void debug(Object tag, String msg, Object... args) { Logger.debug(tag, msg, args); }
    public static void i(Object tag, String msg, Object... args) { Logger.info(tag, msg, args); }
    public static void info(Object tag, String msg, Object... args) { Logger.info(tag, msg, args); }
    public static void infoFormat(Object tag, String msg, Object... args) { Logger.info(tag, msg, args); }
    public static void w(Object tag, String msg, Object... args) { Logger.warn(tag, msg, args); }
    public static void w(Object tag, String msg, Throwable t) { Logger.warn(tag, msg, t); }
    public static void warn(Object tag, String msg, Object... args) { Logger.warn(tag, msg, args); }
    public static void e(Object tag, String msg, Object... args) { Logger.error(tag, msg, args); }
    public static void e(Object tag, String msg, Throwable t) { Logger.error(tag, msg, t); }
    public static void e(Object tag, String msg, Throwable t, Object... args) { Logger.logError(tag, msg, t, args); }
    public static void error(Object tag, String msg, Object... args) { Logger.error(tag, msg, args); }
    public static void error(Object tag, String msg, Throwable t) { Logger.error(tag, msg, t); }
}
