// Stands in for the game-center API module's key (the plug-in's GameCenterCoreImpl serves it).
package gamecenter

import com.yy.core.zennorio.bean.GameCenterGameInfoBean
import io.reactivex.Observable

interface GameCenterCoreKey {
    fun getCacheGameInfo(gameId: Long): GameCenterGameInfoBean?
    fun getGameCategoryTagInfo()
    fun queryAllZennoRioListNew(): Observable<*>
    fun queryAllGameList(limit: Int, offset: Int): Observable<*>
    fun queryZennoRioList(limit: Int, offset: Int): Observable<*>
    fun queryGameInfoById(gameIds: List<Number>)
    fun queryLeftGameTime()
    fun queryMyRecentPlayGameList(limit: Int, offset: Int)
    fun queryMyRecentPlayGameListNew(limit: Int, offset: Int)
}
