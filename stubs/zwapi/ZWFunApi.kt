// Stand-in for the app's HTTP API of the honor server (zwapi.ZWFunApi, Retrofit on UrlConstants.HONOR_GRADE_URL):
// the honor grade of a user. Served by the HTTP server stand-in (standin.server.MeHttpRoutes).
package zwapi

import com.yy.core.honor.bean.HonorGradeInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ZWFunApi {
    @GET("grade")
    fun getHonorGradeInfo(@Query("uid") uid: Long): Observable<HonorGradeResponse>
}

/** result 0 with the grade in data; another result with no data when the server refuses */
class HonorGradeResponse(var result: Int = 0, var msg: String? = null, private var data: HonorGradeInfo? = null) {
    fun getData(): HonorGradeInfo? = data
}
