/*
 * Declares the income-display GET endpoint, which returns the raw ResponseBody as an Observable.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET

interface IncomeDisplayApi {
    @GET("/web/entry/internal/income")
    fun getIncomeDisplay(): Observable<ResponseBody>
}
