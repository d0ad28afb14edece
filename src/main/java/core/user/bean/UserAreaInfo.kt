/*
 * Adds a nullable UserArea payload to BaseEntity, and equals and hashCode use only data, the sole
 * constructor property.
 */
package core.user.bean

import com.yy.core.room.protocol.BaseEntity

data class UserAreaInfo(var data: UserArea? = null) : BaseEntity()
