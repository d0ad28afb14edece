// Stands in for the base SDK's "my room" reply (com.yy.core.metab.bean.MyRoomEntity): the reply
// envelope with the user's own room (top/sub channel ids, template, background, room tag).
package com.yy.core.metab.bean

import com.yy.core.room.protocol.BaseEntity

class MyRoomEntity : BaseEntity() {
    var data: MyRoom? = null

    data class MyRoom(
        var topSid: Long = 0,
        var subSid: Long = 0,
        var templateId: Int = 0,
        var background: String? = null,
        var roomTag: RoomTag? = null
    )

    data class RoomTag(var roomClass: Int = 0)

    override fun toString(): String = "MyRoomEntity(result=$result, msg=$msg, data=$data)"
}
