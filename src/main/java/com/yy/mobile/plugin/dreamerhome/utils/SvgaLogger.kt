/*
 * Adapts the SVGA player's ILogger interface onto KLog so player messages reach the app log. Each
 * method first records the call through LogInjectManager.info with its level name and arguments,
 * then forwards to the matching KLog level. info() alone can change the level: for the tags in
 * debugTags it calls debug() when Logger.isDebug() is true, so such a message is recorded twice,
 * once as info and once as debug.
 */
package com.yy.mobile.plugin.dreamerhome.utils

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.opensource.svgaplayer.utils.log.ILogger
import com.yy.mobile.util.log.Logger
import tv.athena.klog.api.KLog

class SvgaLogger : ILogger {
    // SVGA player tags whose info output is routed to debug level in debug builds
    private val debugTags = mapOf(
        "SVGAPlayer-SVGAImageView" to "SVGAPlayer-SVGAImageView",
        "SVGAPlayer-SVGAParser" to "SVGAPlayer-SVGAParser",
        "SVGAPlayer-SVGAVideoEntity" to "SVGAPlayer-SVGAVideoEntity"
    )

    override fun debug(tag: String, msg: String) {
        LogInjectManager.info("Inject_SvgaCustomeLogger", "debug", tag, msg)
        KLog.d(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        LogInjectManager.info("Inject_SvgaCustomeLogger", "error", tag, msg)
        KLog.e(tag, msg)
    }

    override fun error(tag: String, msg: String, error: Throwable) {
        LogInjectManager.info("Inject_SvgaCustomeLogger", "error", tag, msg, error)
        KLog.e(tag, msg, error)
    }

    override fun error(tag: String, error: Throwable) {
        LogInjectManager.info("Inject_SvgaCustomeLogger", "error", tag, error)
        // KLog.e takes a message, so an error with only a throwable is logged with an empty one.
        KLog.e(tag, "", error)
    }

    override fun info(tag: String, msg: String) {
        LogInjectManager.info("Inject_SvgaCustomeLogger", "info", tag, msg)
        // Tags outside debugTags, or any tag in a non-debug build, stay at info level.
        if (debugTags.containsKey(tag) && Logger.isDebug()) {
            debug(tag, msg)
        } else {
            KLog.i(tag, msg)
        }
    }

    override fun verbose(tag: String, msg: String) {
        LogInjectManager.info("Inject_SvgaCustomeLogger", "verbose", tag, msg)
        KLog.v(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        LogInjectManager.info("Inject_SvgaCustomeLogger", "warn", tag, msg)
        KLog.w(tag, msg)
    }
}
