/*
 * BaseEntity response wrapping a UserSignState; its toString shows only the data.
 */
package core.metab

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
class UserSignFamilyResp : BaseEntity() {
    var data: UserSignState? = null

    override fun toString(): String {
        return "UserSignFamilyResp(data=$data)"
    }
}
