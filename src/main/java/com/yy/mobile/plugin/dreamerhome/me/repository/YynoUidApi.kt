/*
 * Retrofit GET that resolves a yyno number to a uid, as a Call of YynoToUidRsp.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface YynoToUidApi {
    @GET("web/user/ambiguous/getUid")
    fun getUid(@Query("yyno") yyno: Long): Call<YynoToUidRsp>
}
