// Stand-in for the game plug-in's game card entity: one game card of a user (the game and the card's text),
// shown in the profile's card list and sent as an IM game card.
package com.yy.mobile.ui.game.entity

import java.io.Serializable

data class MyGameCard(
    val cardId: Long = 0,
    val gameId: Long = 0,
    val gameName: String? = null,
    val content: String? = null
) : Serializable
