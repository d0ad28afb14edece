/*
 * Exposes a private boolean data field, default false, through isBindThrid, which logs the call
 * and returns the flag as is.
 */
package core.user.bean

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

class ThridBindEntity : BaseEntity() {
    private var data = false

    fun isBindThrid(): Boolean {
        LogInjectManager.info("Inject_ThridBindEntity", arrayOf("isBindThrid"))
        return data
    }
}
