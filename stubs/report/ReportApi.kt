// Stand-in for the report service's HTTP API: a tip-off about a user (body: ReportData) answered with
// the reply envelope.
package report

import com.yy.core.report.ReportData
import com.yy.core.room.protocol.BaseEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {
    @POST("/web/report/userTipOff")
    fun reportUserTipOff(@Body data: ReportData): Observable<BaseEntity>
}
