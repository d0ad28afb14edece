/*
 * Family role response whose data holds one of the role constants below, or null when it is
 * absent.
 */
package core.metab

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
class UserFamilyRoleResp : BaseEntity() {
    companion object {
        /**
         * 游客
         */
        const val USER = 0
        /**
         * 族长
         */
        const val FAMILY_MASTER = 1
        /**
         * 主播
         */
        const val ANCHOR = 2
        /**
         * 房主
         */
        const val ROOM_OWNER = 3
    }

    var data: Int? = null
    /**
     * 是否是 主播/房主/家族长
     */
    fun isSignType(): Boolean {
        // Only 1, 2 or 3 return true; null, USER (0) and any unlisted value return false.
        return data == FAMILY_MASTER || data == ANCHOR || data == ROOM_OWNER
    }

    override fun toString(): String {
        return "UserFamilyRoleResp(data=$data)"
    }


}
