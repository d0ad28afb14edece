// Stand-in for the recommend engine's client API (matrix.MatrixService, served by another module): a live
// tab's recommended rooms page by page, the rooms' extra live info (polled), the click report, and the
// extras a room opened from a tab carries. Registered for the key in DartsApi (MatrixStandIn).
package matrix

import android.os.Bundle
import com.yy.core.home.bean.RecommendEntity
import com.yy.core.home.bean.RecommendExtInfoBaseEntity
import com.yy.core.home.bean.RecommendExtInfoEntity
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity
import com.yy.core.home.bean.RecommendItem
import io.reactivex.Observable

interface MatrixService {
    /** The rooms of tab [tabId] from cursor [next] (0 = first page). */
    fun requestRecommendInfo(tabId: Int, next: Int, extra: Map<String, String>?): Observable<RecommendEntity>

    fun requestRecommendExtInfo(tabId: Int, rooms: List<RecommendExtInfoRequestParamEntity>): Observable<RecommendExtInfoBaseEntity>

    fun addRecommendExtInfoWithTabId(tabId: Int, infos: List<RecommendExtInfoEntity>)

    fun getRecommendExtInfoByTabIdAndSidAndSSid(sid: Long, ssid: Long, tabId: Int): RecommendExtInfoEntity?

    /** [extra] plus the room's live info when known (a new bundle when extra is null). */
    fun appendExtraArgsWithBundle(ext: RecommendExtInfoEntity?, item: RecommendItem, extra: Bundle?): Bundle?

    fun reportMatrixEvent(item: RecommendItem)
}
