/*
 * Declares the Retrofit GET call that checks a room's broadcast status by sid and ssid, returning
 * an Observable of the result.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.roomcheck

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 开播校验接口 Retrofit 定义。
 */
interface RoomBroadcastApi {
    @GET("/api/recommend/push/get_push_room_recommend")
    fun checkRoomBroadcastStatus(
        @Query("sid") sid: Long,
        @Query("ssid") ssid: Long
    ): Observable<PushRoomStatusResult>
}
