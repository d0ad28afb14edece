// Stand-in for the base SDK's short logger (com.yy.mobile.util.log.MLog): hands each call to
// com.yy.mobile.util.log.Logger.
package com.yy.mobile.util.log;

public final class MLog {
    private MLog() {
    }

    public static void d(Object tag, String msg, Object... args) { Logger.debug(tag, msg, args); }
    public static void debug(Object tag, String msg, Object... args) { Logger.debug(tag, msg, args); }
    public static void i(Object tag, String msg, Object... args) { Logger.info(tag, msg, args); }
    public static void info(Object tag, String msg, Object... args) { Logger.info(tag, msg, args); }
    public static void w(Object tag, String msg, Object... args) { Logger.warn(tag, msg, args); }
    public static void e(Object tag, String msg, Object... args) { Logger.error(tag, msg, args); }
    public static void e(Object tag, String msg, Throwable t) { Logger.error(tag, msg, t); }
}
