/*
 * Holds one cached user record together with the time it was stored and the level it was stored
 * at; equals and hashCode both use all three fields, so they stay consistent.
 */
package core.user.manage

import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.ZyUserInfo

internal
class UserInfoCacheEntity(val userInfo: ZyUserInfo, val updateTime: Long, val level: UserLevel) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoCacheEntity) return false

        if (userInfo != other.userInfo) return false
        if (updateTime != other.updateTime) return false
        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userInfo.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + level.hashCode()
        return result
    }

    override fun toString(): String {
        // The first level is read from the user info and the second from this entity.
        return "UserInfoCacheEntity(uid=" + userInfo.uid + ", level=" + userInfo.userLevel + ", updateTime=" + updateTime + ", level=" + level + ")"
    }

}
