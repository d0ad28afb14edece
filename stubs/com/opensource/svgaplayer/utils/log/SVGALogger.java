// Stand-in for SVGAPlayer's log switch (library not served): when enabled, the player's log lines
// go to the injected ILogger.
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    private static volatile boolean enabled;
    private static volatile ILogger logger;

    private SVGALogger() {
    }

    public static void setLogEnabled(boolean enable) {
        enabled = enable;
    }

    public static void injectSVGALoggerImp(ILogger imp) {
        logger = imp;
    }

    public static ILogger getSVGALogger() {
        return logger;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static void info(String tag, String msg) {
        ILogger l = logger;
        if (enabled && l != null) l.info(tag, msg);
    }

    public static void error(String tag, String msg, Throwable error) {
        ILogger l = logger;
        if (enabled && l != null) l.error(tag, msg, error);
    }
}
