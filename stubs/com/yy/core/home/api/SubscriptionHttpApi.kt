// Stand-in for the home SDK's followed-rooms HTTP API (com.yy.core.home.api.SubscriptionHttpApi): the rooms the
// user follows that are live now, and the followed anchors that are not, page by page.
package com.yy.core.home.api

import com.yy.core.home.bean.SubscribeOfflineEntity
import com.yy.core.home.bean.SubscribeOnlineEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SubscriptionHttpApi {
    @GET("home/subscribe/online")
    fun getSubscriberOnline(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<SubscribeOnlineEntity>

    @GET("home/subscribe/offline")
    fun getSubscriberOffline(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<SubscribeOfflineEntity>
}
