// Stand-in for the home SDK's home-page API (com.yy.core.home.IHomePageApi, Retrofit): reports that a home
// popup was shown (action 0) or acted on (1); lists the signed-in user's home popups. Served by the HTTP server stand-in (DiscoverPageHttpRoutes).
package com.yy.core.home

import io.reactivex.Observable
import com.yy.core.home.bean.HomePopupBean
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IHomePageApi {
    @POST("home/popup/report")
    fun reportHomePopup(@Query("type") type: Int, @Query("content") content: String, @Query("action") action: Int): Observable<PopupReportResult>

    @GET("home/popup/list")
    fun getHomePopups(): Observable<PopupListResult>

    /** {result, msg, data}: the popups in showing order. */
    data class PopupListResult(val result: Int = 0, val msg: String? = null, val data: List<HomePopupBean>? = null)

    /** {result, msg}: result 0 = recorded. */
    data class PopupReportResult(val result: Int = 0, val msg: String? = null)
}
