// Stand-in for the live-room SDK's channel entry parameters carried in a link's extra_cmd JSON (the game
// type of the room); getRoomLayoutConfig gives the room layout config the room opens with for that type.
package com.yy.dreamer.bean

class ChannelExtParams {
    var gameType: Int = 0

    companion object {
        fun getRoomLayoutConfig(gameType: Int): String = "{\"gameType\":$gameType}"
    }
}
