// Stand-in for the focus SDK's follow-status reply: envelope (result, msg) and the relation entity
// (uid, status: a relation.FocusRelation.Status value).
package com.yy.core.focus.bean

import com.yy.core.room.protocol.BaseEntity

class FocusStatusEntity : BaseEntity() {
    var data: Entity? = null

    data class Entity(var uid: Long = 0, var status: Int = 0)
}
