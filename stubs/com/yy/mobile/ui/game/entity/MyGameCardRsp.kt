// Stand-in for the game plug-in's game-card list reply: a user's game cards (or every game that has a card),
// handed to the game-card dialog in a Bundle, hence Serializable.
package com.yy.mobile.ui.game.entity

import java.io.Serializable

data class MyGameCardRsp(
    val result: Int = 0,
    val msg: String? = null,
    val cards: List<MyGameCard>? = null
) : Serializable {
    val isSuccess: Boolean get() = result == 0
}
