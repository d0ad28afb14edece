// Stand-in for the report service's HTTP API: a tip-off about a user (body: ReportData) answered with
// the reply envelope; a risk-control report of a scene.
package report

import com.yy.core.report.ReportData
import com.yy.core.room.protocol.BaseEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ReportApi {
    @POST("/web/report/userTipOff")
    fun reportUserTipOff(@Body data: ReportData): Observable<BaseEntity>

    /** a report of a user (profile page) or of an IM chat: the uploaded evidence as content; type 1 = person */
    @POST("/web/report/personOrIm")
    fun reportPersonOrIm(
        @Query("targetUid") targetUid: Long,
        @Query("reason") reason: String,
        @Query("content") content: String,
        @Query("imgUrls") imgUrls: List<String>,
        @Query("msgIds") msgIds: List<String>,
        @Query("extras") extras: List<String>,
        @Query("type") type: Int
    ): Observable<BaseEntity>

    /** a risk-control (wind control) report of a scene (com.yy.core.report.ReportStrategy name) */
    @POST("/web/report/windControl")
    fun reportWindControl(@Query("strategy") strategy: String): Observable<BaseEntity>
}
