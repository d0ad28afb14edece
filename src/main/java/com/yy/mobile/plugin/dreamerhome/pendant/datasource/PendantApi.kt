/*
 * Retrofit interface for the pendant endpoints. The caller passes each request's URL through @Url.
 * getPendentList adds bannerKey, size and includeNovice query parameters, and both calls return
 * RxJava Observables.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import com.yy.mobile.plugin.dreamerhome.pendant.data.HomePendantListEntity
import com.yy.mobile.plugin.dreamerhome.pendant.data.LorbeViaEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PendantApi {
    @GET
    fun getPendentList(
        @Url url: String,
        @Query("bannerKey") bannerKey: String,
        @Query("size") size: Int,
        @Query("includeNovice") includeNovice: Int = 0
    ): Observable<LorbeViaEntity>

    @GET
    fun getHomePendantList(
        @Url url: String,
    ): Observable<HomePendantListEntity>
}
