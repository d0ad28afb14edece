/*
 * Declares the module-switch GET endpoint, which passes moduleId as a query parameter and returns
 * the raw body.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query

interface PrilaRioApi {
    @GET("/module_switch/get_module_switch_info")
    fun getPrilaRio(@Query("moduleId") moduleId: String): Observable<ResponseBody>
}
