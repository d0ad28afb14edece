// Stand-in for the home SDK's HTTP API of the home server (com.yy.core.home.api.HomeHttpApi, Retrofit):
// the page-top data (banners) and the tab list of a page category (CategoryType.value). Served by the
// HTTP server stand-in (standin.server.DiscoverHttpRoutes).
package com.yy.core.home.api

import com.yy.core.home.bean.TabListEntity
import com.yy.core.home.bean.TopEntity
import com.yy.core.home.bean.UgcEntranceResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeHttpApi {
    @GET("home/top_info")
    fun getHomeTopInfo(@Query("categoryId") categoryId: Int, @Query("type") type: Int): Observable<TopEntity>

    @GET("home/tab_info")
    fun getTabInfo(@Query("categoryId") categoryId: Int): Observable<TabListEntity>

    /** the user's own (UGC) room, if he has one (added by M for the Me tab and the my-room routes) */
    @GET("web/ugc/myEntrance")
    fun getMyUgcEntrance(@Query("uid") uid: Long): Observable<UgcEntranceResponse>
}
