/*
 * Declares the Retrofit endpoints for gift-wall data. Each call returns an RxJava Observable that
 * performs its GET only when subscribed, sending every parameter as a query string.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.api

import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftWallRsp
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.LoveGiftWallRsp
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.UserSignRsp
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftWallInfoRes
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftWallGarneRioSourceRes

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface GiftWallApi {
    @GET("zhuiwan/rec/propsWall")
    fun getGiftWall(
        @Query("appid") appId: Int,
        @Query("uid") uid: Long,
        @Query("currencyType") currencyType: Int
    ): Observable<GiftWallRsp>

    /**
     * Paths with a leading slash resolve from the host root and drop any path in the base URL,
     * while paths without one, such as propsWall above, are appended to the base URL's path.
     */
    @GET("/glory_hall/app_data/get_props_detail")
    fun getLoveGiftWall(@Query("uid") uid: Long): Observable<LoveGiftWallRsp>

    @GET("/glory_hall/app_data/get_compere_contract_info")
    fun getUserSignInfo(@Query("uid") uid: Long): Observable<UserSignRsp>

    /**
     * typeId and channel have defaults, so callers may pass only uid, using a named argument
     * because uid is not the first parameter.
     */
    @GET("glory_hall/get_props_detail_list")
    fun getPropsDetailList(@Query("typeId") typeId: Int = 0, @Query("uid") uid: Long,
                            @Query("channel") channel: Int = 78): Observable<GiftWallInfoRes>
    @GET("glory_hall/get_yuyin_props_source")
    fun getPropsSource(@Query("channel") channel: Int = 78): Observable<GiftWallGarneRioSourceRes>
}
