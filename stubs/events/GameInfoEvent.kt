// Stands in for the game-center API module's event carrying the game-info broadcast (code 0 = ok).
package events

import com.yy.core.zennorio.bean.GameCenterGameInfoBean

data class GameInfoEvent(val code: Int, val msg: String, val datas: List<GameCenterGameInfoBean>?)
