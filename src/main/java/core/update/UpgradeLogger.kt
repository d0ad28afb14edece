/*
 * Adapts ILogger to the app's Logger by forwarding every level and overload with its arguments
 * unchanged, so upgrade code logs through the same channel.
 */
package core.update

import logging.ILogger

import com.yy.mobile.util.log.Logger

class UpgradeLogger:ILogger {
    override fun d(tag: String, msg: String?) {
        Logger.d(tag, msg)
    }

    override fun e(tag: String, msg: String?) {
        Logger.e(tag, msg)
    }

    override fun e(tag: String, msg: String?, t: Throwable) {
        Logger.e(tag, msg, t)
    }

    override fun e(tag: String, t: Throwable) {
        Logger.e(tag, t)
    }

    override fun i(tag: String, msg: String?) {
        Logger.i(tag, msg)
    }

    override fun v(tag: String, msg: String?) {
        Logger.v(tag, msg)
    }

    override fun w(tag: String, msg: String?) {
        Logger.w(tag, msg)
    }
}
