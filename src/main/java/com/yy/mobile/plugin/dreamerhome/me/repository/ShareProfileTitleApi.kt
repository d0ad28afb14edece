/*
 * Retrofit GET that fetches the share profile title for a uid as a Call of ShareProfileTitleRsp.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.mobile.plugin.dreamerhome.me.entity.ShareProfileTitleRsp
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ProfileShareApi {
    @GET("web/channel/skillcard/public/getShareProfileTitle")
    fun getShareProfileTitle(@Query("uid") uid: Long): Call<ShareProfileTitleRsp>
}
