/*
 * Retrofit declarations for three GET calls, each returning an RxJava Observable of its response
 * type.
 */
package ugc.api

import com.yy.mobile.plugin.dreamerhome.me.api.ServerLinkResponse
import com.yy.mobile.plugin.dreamerhome.me.api.Ugc4EntranceResponse
import com.yy.mobile.plugin.dreamerhome.me.api.UgcResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface UgcApi {

    @GET
    fun getMyObbeVia(@Url url: String, @Query("uid") userId: Long): Observable<UgcResponse>

    @GET
    fun getMyUgc4Entrance(@Url url: String, @Query("uid") userId: Long): Observable<Ugc4EntranceResponse>

    /**
     * 跳转解析
     */
    @GET("zhuiya_recommend/jump_action/parse")
    fun toServer(@Query("jumpAction") jumpAction: String, @Query("position") position: String): Observable<ServerLinkResponse>
}
