/*
 * Declares one GET contract-status endpoint, which sends its argument as the ticket query
 * parameter and returns the raw body.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query

interface LoveCashApi {
    @GET("commission/cloud/isContract")
    fun getNewLoveCashEntrance(@Query("ticket") ticket: String?): Observable<ResponseBody>

}
