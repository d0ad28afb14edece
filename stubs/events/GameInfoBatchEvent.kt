// Stands in for the game-center API module's event carrying the answer to a batch game-info query (code 0 = ok).
package events

import com.yy.core.zennorio.bean.GameCenterGameInfoBean

data class GameInfoBatchEvent(val code: Int, val msg: String, val infos: List<GameCenterGameInfoBean>?)
