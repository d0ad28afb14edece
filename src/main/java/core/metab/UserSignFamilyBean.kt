/*
 * BaseEntity response carrying a user's family sign state, with a nullable family id and signed
 * flag.
 */
package core.metab

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
class UserSignFamilyBean: BaseEntity() {
    var data: UserSignFamilyState? = null
    override fun toString(): String {
        return "UserSignFamilyBean(result=$result, msg=$msg, data=$data)"
    }
}
