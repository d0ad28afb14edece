// Stands in for the game-center API module's recently played game: id, name, total play time (seconds) and
// its cover images by kind (e.g. "bannerIcon"), its label type, zone and booster.
package com.yy.core.zennorio.bean

data class RecentPlayGameInfo(
    val gameId: Long = 0,
    val name: String = "",
    val totalTime: Long = 0,
    val cover: Map<String, String>? = null,
    /** 1 = a game (opens its detail page), 2 = a game booster (opens the booster's page). */
    val labelType: Int = 1,
    val zoneId: Long = 0,
    val boosterInfo: BoosterInfo? = null
)

/** The booster a recently played entry of labelType 2 stands for. */
data class BoosterInfo(val boosterId: Long = 0)
