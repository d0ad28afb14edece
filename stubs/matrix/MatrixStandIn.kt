// Stand-in for the recommend engine module (registered for matrix.MatrixService in DartsApi's host services):
// pages and extra info come from the HTTP server stand-in (GET /matrix/recommend, POST /matrix/ext_info, see
// standin.server.DiscoverPageHttpRoutes); extra info is kept per tab in memory; click reports are recorded.
package matrix

import android.os.Bundle
import com.yy.common.http.HttpClient
import com.yy.core.home.bean.RecommendEntity
import com.yy.core.home.bean.RecommendExtInfoBaseEntity
import com.yy.core.home.bean.RecommendExtInfoEntity
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity
import com.yy.core.home.bean.RecommendItem
import com.yy.mobile.repository.HomeHostProvider
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object MatrixStandIn : MatrixService {
    interface Api {
        @GET("matrix/recommend")
        fun recommend(@Query("tabId") tabId: Int, @Query("next") next: Int): Observable<RecommendEntity>

        @POST("matrix/ext_info")
        fun extInfo(@Query("tabId") tabId: Int, @Body rooms: List<RecommendExtInfoRequestParamEntity>): Observable<RecommendExtInfoBaseEntity>
    }

    private val extInfo = ConcurrentHashMap<Int, List<RecommendExtInfoEntity>>()

    /** The rooms whose click was reported, in order. */
    val reported: MutableList<RecommendItem> = Collections.synchronizedList(ArrayList())

    private fun api(): Api = HttpClient.getInstance().create(HomeHostProvider.instance().host, Api::class.java)

    override fun requestRecommendInfo(tabId: Int, next: Int, extra: Map<String, String>?): Observable<RecommendEntity> =
        api().recommend(tabId, next)

    override fun requestRecommendExtInfo(tabId: Int, rooms: List<RecommendExtInfoRequestParamEntity>): Observable<RecommendExtInfoBaseEntity> =
        api().extInfo(tabId, rooms)

    override fun addRecommendExtInfoWithTabId(tabId: Int, infos: List<RecommendExtInfoEntity>) {
        extInfo[tabId] = infos.toList()
    }

    override fun getRecommendExtInfoByTabIdAndSidAndSSid(sid: Long, ssid: Long, tabId: Int): RecommendExtInfoEntity? =
        extInfo[tabId]?.firstOrNull { it.sid == sid && it.ssid == ssid }

    override fun appendExtraArgsWithBundle(ext: RecommendExtInfoEntity?, item: RecommendItem, extra: Bundle?): Bundle? =
        (extra ?: Bundle()).apply {
            ext?.liveInfo?.let { putString("live_info", it) }
        }

    override fun reportMatrixEvent(item: RecommendItem) {
        reported.add(item)
    }

    fun reset() {
        extInfo.clear()
        reported.clear()
    }
}
