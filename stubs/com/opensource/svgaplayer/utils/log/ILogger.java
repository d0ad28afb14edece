// Stand-in for SVGAPlayer's logger interface (library not served): the sink SVGALogger writes to.
package com.opensource.svgaplayer.utils.log;

public interface ILogger {
    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable error);

    void error(String tag, Throwable error);
}
