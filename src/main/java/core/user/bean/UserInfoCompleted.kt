/*
 * Carries a completion marker as a string and turns it into a boolean, logging each access through
 * LogInjectManager.
 */
package core.user.bean

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

class UserInfoCompleted : BaseEntity() {
    var data: String = ""
        get() {
            LogInjectManager.info("Inject_UserInfoCompleted", arrayOf("getData"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_UserInfoCompleted", arrayOf("setData", value))
            field = value
        }

    /**
     * Reading data goes through its getter, so one call here logs both isCompleted and getData.
     */
    fun isCompleted(): Boolean {
        LogInjectManager.info("Inject_UserInfoCompleted", arrayOf("isCompleted"))
        // The check is an exact string comparison, so "1" gives true, while the default "" or
        // values such as "0" or "true" give false.
        return "1" == data
    }

    override fun toString(): String {
        return "UserInfoCompleted(data='$data')"
    }
}
