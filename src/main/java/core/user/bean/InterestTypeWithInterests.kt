/*
 * Describes one interest category: an id, an order value, a name, an icon string and the interests
 * it contains. Each getter and setter sends this class's tag and the accessor name to
 * LogInjectManager, and a setter also sends the new value. Only after logging does it read or
 * assign the backing field. Being Serializable, an instance can be handed whole between
 * components.
 */
package core.user.bean

import androidx.annotation.Keep
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.UserInterestEntity
import java.io.Serializable

@Keep
class InterestTypeWithInterests : Serializable {
    /**
     * commonOrder starts at 0, and this class puts no range or uniqueness rule on it.
     */
    var commonOrder: Long = 0
        get() {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("getCommonOrder"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("setCommonOrder", value))
            field = value
        }

    var id: Long = 0
        get() {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("getId"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("setId", value))
            field = value
        }

    /**
     * Null means no list was supplied, which is distinct from an empty list, so readers must check
     * for both.
     */
    var interests: List<UserInterestEntity>? = null
        get() {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("getInterests"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("setInterests", value))
            field = value
        }

    /**
     * typeName and typeIcon start as empty strings, so a new object reads as blank rather than
     * null.
     */
    var typeName: String = ""
        get() {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("getTypeName"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("setTypeName", value))
            field = value
        }
    var typeIcon: String = ""
        get() {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("getTypeIcon"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_InterestTypeWithInterests", arrayOf("setTypeIcon", value))
            field = value
        }
}
