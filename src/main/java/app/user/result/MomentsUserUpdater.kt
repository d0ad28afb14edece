/*
 * Runs the given block when a user's avatar or nick differs from the previous update, but never on
 * the very first update, which only records a baseline.
 */
package app.user.result

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo

class MomentsUserUpdater(private val block: () -> Unit) {
    private var lastUserInfo: ZyUserInfo? = null
    private fun hasChanged(userInfo: ZyUserInfo): Boolean {
        LogInjectManager.info("Inject_MomentsUserUpdater",
            "hasChanged",
            userInfo)
        // avatar or nick changed
        return lastUserInfo?.avatar != userInfo.avatar || lastUserInfo?.nick != userInfo.nick
    }

    private val isFirstUpdate
        get(): Boolean {
            LogInjectManager.info("Inject_MomentsUserUpdater",
                "isFirstUpdate")
            return lastUserInfo == null
        }

    fun updateUser(userInfo: ZyUserInfo) {
        LogInjectManager.info("Inject_MomentsUserUpdater",
            "updateUser",
            userInfo)
        if (!isFirstUpdate && hasChanged(userInfo)) {
            block()
        }
        // Stored on every call, so each update is compared with the latest info. Example: A, then
        // A with a new nick, runs block once.
        lastUserInfo = userInfo
    }
}
