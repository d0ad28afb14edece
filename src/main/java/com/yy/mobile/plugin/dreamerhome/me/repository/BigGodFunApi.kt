/*
 * Declares two GET endpoints as RxJava Observables: the entrance-info call hands back the raw
 * ResponseBody for parsing, and the invite-config call returns a converted InviteEntranceRsp.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.mobile.plugin.dreamerhome.me.entity.InviteEntranceRsp

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query

interface BigGodFunApi {

    @GET("/web/skill/user/entranceInfo")
    fun getBigGodFunEntrance(@Query("ticket") ticket: String?): Observable<ResponseBody>

    @GET("/web/zlt/public/entranceConfig")
    fun getInviteEntranceConfig(): Observable<InviteEntranceRsp>
}
