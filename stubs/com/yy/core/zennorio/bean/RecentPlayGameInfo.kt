// Stands in for the game-center API module's recently played game: id, name, total play time (seconds) and
// its cover images by kind (e.g. "bannerIcon").
package com.yy.core.zennorio.bean

data class RecentPlayGameInfo(
    val gameId: Long = 0,
    val name: String = "",
    val totalTime: Long = 0,
    val cover: Map<String, String>? = null
)
