// Stand-in for the base SDK's debug log: writes through the app's Logger.
package debug

import com.yy.mobile.util.log.Logger

object DebugLog {
    @JvmStatic
    fun d(tag: String, msg: String?) {
        Logger.d(tag, msg ?: "")
    }
}
