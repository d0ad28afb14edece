// Stand-in for the app-update library's logger interface (the app hands it a logger that writes to
// its own log).
package logging

interface ILogger {
    fun d(tag: String, msg: String?)
    fun e(tag: String, msg: String?)
    fun e(tag: String, msg: String?, t: Throwable)
    fun e(tag: String, t: Throwable)
    fun i(tag: String, msg: String?)
    fun v(tag: String, msg: String?)
    fun w(tag: String, msg: String?)
}
