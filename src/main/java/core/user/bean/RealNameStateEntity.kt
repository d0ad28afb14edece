/*
 * Reports real-name verification state from a private integer data field on top of BaseEntity.
 */
package core.user.bean

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

class RealNameStateEntity : BaseEntity() {
    private var data = 0
    /**
     * Only 1 means verified, and the default 0 or any other value returns false.
     */
    fun isRealName(): Boolean {
        LogInjectManager.info("Inject_RealNameStateEntity", arrayOf("isRealName"))
        return data == 1
    }

    override fun toString(): String {
        return "RealNameStateEntity(data=$data)"
    }
}
