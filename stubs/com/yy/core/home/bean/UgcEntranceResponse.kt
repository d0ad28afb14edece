// Stand-in for the home SDK's reply to "my own room entrance" (HomeHttpApi.getMyUgcEntrance): result
// code and message (BaseEntity), and the user's room when he has one.
package com.yy.core.home.bean

import com.yy.core.room.protocol.BaseEntity

class UgcEntranceResponse(var data: RoomNoBo? = null) : BaseEntity() {
    override fun toString(): String = "UgcEntranceResponse(result=$result, msg=$msg, data=$data)"
}
