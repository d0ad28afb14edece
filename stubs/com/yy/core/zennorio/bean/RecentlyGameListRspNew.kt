// Stands in for the game-center API module's answer to the recently-played query (result 0 = ok).
package com.yy.core.zennorio.bean

data class RecentlyGameListRspNew(
    val result: Int = 0,
    val msg: String = "",
    val datas: List<RecentPlayGameInfo>? = null
)
