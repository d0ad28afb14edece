/*
 * Retrofit GET for the income display, returning the raw body for the caller to parse.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET

interface IncomeApi {
    @GET("/web/entry/internal/income")
    fun getIncomeDisplay(): Observable<ResponseBody>
}
