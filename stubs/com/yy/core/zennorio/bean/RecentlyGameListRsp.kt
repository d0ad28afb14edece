// Stands in for the game-center API module's older answer to the recently-played query (result 0 = ok).
package com.yy.core.zennorio.bean

data class RecentlyGameListRsp(
    val result: Int = 0,
    val msg: String = "",
    val datas: List<RecentPlayGameInfo>? = null
)
