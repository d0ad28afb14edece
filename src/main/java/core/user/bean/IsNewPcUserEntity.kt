/*
 * Wraps a flag saying whether the user is new on PC, alongside BaseEntity's result and msg fields.
 * data starts as a fresh IsNewPcUserBean, so the flag reads false until it is set.
 */
package core.user.bean

import androidx.annotation.Keep
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

@Keep
class IsNewPcUserEntity : BaseEntity() {
    var data: IsNewPcUserBean = IsNewPcUserBean()
        get() {
            LogInjectManager.info("Inject_IsNewPcUserEntity", arrayOf("getData"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_IsNewPcUserEntity", arrayOf("setData", value))
            field = value
        }

    @Keep
    class IsNewPcUserBean {
        /**
         * The getter logs under the nested name with a $ separator and uses isPcNewUser, matching
         * the is-prefixed Kotlin accessor, while the setter logs setPcNewUser.
         */
        var isPcNewUser = false
            get() {
                LogInjectManager.info("Inject_IsNewPcUserEntity\$IsNewPcUserBean", arrayOf("isPcNewUser"))
                return field
            }
            set(value) {
                LogInjectManager.info("Inject_IsNewPcUserEntity\$IsNewPcUserBean", arrayOf("setPcNewUser", value))
                field = value
            }

        override fun toString(): String {
            return "IsNewPcUserBean(isPcNewUser=$isPcNewUser)"
        }
    }

    /**
     * Building this string reads data and the flag through their getters, so one toString call
     * writes two log entries.
     */
    override fun toString(): String {
        return "IsNewPcUserEntity(data=$data, result=$result, msg=$msg)"
    }

}
