/*
 * Holds a list of interest categories on top of the BaseEntity response fields, and every read or
 * write of the list is logged through LogInjectManager before the backing field is used.
 */
package core.user.bean

import androidx.annotation.Keep
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

@Keep
class InterestData : BaseEntity() {
    var data: List<InterestTypeWithInterests>? = null
        get() {
            LogInjectManager.info("Inject_InterestData", arrayOf("getData"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_InterestData", arrayOf("setData", value))
            field = value
        }
}
