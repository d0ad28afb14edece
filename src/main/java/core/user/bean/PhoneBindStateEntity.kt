/*
 * Reports phone binding state from a private integer data field on top of BaseEntity.
 */
package core.user.bean

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

class PhoneBindStateEntity : BaseEntity() {
    private var data = 0
    /**
     * Only the value 1 counts as bound, so the default 0 or any other number gives false.
     */
    fun isBind(): Boolean {
        LogInjectManager.info("Inject_PhoneBindStateEntity", arrayOf("isBind"))
        return data == 1
    }

    override fun toString(): String {
        return "PhoneBindStateEntity(data=$data, result=$result,msg=$msg)"
    }
}
