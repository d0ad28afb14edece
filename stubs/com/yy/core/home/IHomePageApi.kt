// Stand-in for the home SDK's home-page API (com.yy.core.home.IHomePageApi, Retrofit): reports that a home
// popup was shown (action 0) or acted on (1). Served by the HTTP server stand-in (DiscoverPageHttpRoutes).
package com.yy.core.home

import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

interface IHomePageApi {
    @POST("home/popup/report")
    fun reportHomePopup(@Query("type") type: Int, @Query("content") content: String, @Query("action") action: Int): Observable<PopupReportResult>

    /** {result, msg}: result 0 = recorded. */
    data class PopupReportResult(val result: Int = 0, val msg: String? = null)
}
