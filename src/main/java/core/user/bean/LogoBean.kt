/*
 * All four values are required constructor arguments, and data stays an untyped Gson JsonObject
 * that callers must read by key.
 */
package core.user.bean

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class LogoBean(
        var code: Int,
        var msg: String,
        var show_msg: String,
        var data: JsonObject
) {
    override fun toString(): String {
        return "LogoBean(code=$code, msg=$msg, show_msg='$show_msg', data='$data')"
    }
}
