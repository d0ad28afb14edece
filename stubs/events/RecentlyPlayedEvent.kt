// Stands in for the game-center API module's event carrying the recently played games (result 0 = ok).
package events

import com.yy.core.zennorio.bean.RecentPlayGameInfo

data class RecentlyPlayedEvent(val result: Int, val msg: String, val datas: List<RecentPlayGameInfo>?)
