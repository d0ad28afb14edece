// Stand-in for the home SDK's bean of a user's own (UGC) room: room number, owner and channel ids,
// title and cover. Carried by UgcEntranceResponse.
package com.yy.core.home.bean

data class RoomNoBo(
    var roomNo: Int = 0,
    var uid: Long = 0,
    var sid: Long = 0,
    var ssid: Long = 0,
    var title: String = "",
    var cover: String = ""
)
