/*
 * Declares a GET call whose full URL the caller supplies each time, with the response converted to
 * YellowDiamondRsp.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.mobile.plugin.dreamerhome.me.entity.YellowDiamondRsp

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Url

interface YellowDiamondApi {
    @GET
    fun getUserHuangzuan(@Url url: String): Observable<YellowDiamondRsp>
}
