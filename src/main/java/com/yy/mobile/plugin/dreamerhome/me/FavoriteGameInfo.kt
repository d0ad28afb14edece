/*
 * Mutable pair of a game's name and image string, kept intact by @Keep.
 */
package com.yy.mobile.plugin.dreamerhome.me

import androidx.annotation.Keep

@Keep
data class FavoriteGameInfo(var gameName: String, var gameImg: String)
