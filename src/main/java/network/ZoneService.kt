/*
 * Retrofit definitions of three GET requests, each emitting an RxJava Observable. The first two
 * take a full URL from the caller plus a uid query. toServer uses a path relative to the Retrofit
 * base URL and sends jumpAction, position, sid and ssid as queries.
 */
package network

import com.yy.mobile.plugin.dreamerhome.me.api.ServerLinkResponse
import com.yy.mobile.plugin.dreamerhome.me.api.Ugc4EntranceResponse
import com.yy.mobile.plugin.dreamerhome.me.api.UgcResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ZoneService {

    @GET
    fun getMyObbeVia(@Url url: String, @Query("uid") uid: Long): Observable<UgcResponse>

    @GET
    fun getMyUgc4Entrance(@Url url: String, @Query("uid") uid: Long): Observable<Ugc4EntranceResponse>

    @GET("zhuiya_recommend/jump_action/parse")
    fun toServer(
            @Query("jumpAction") jumpAction: String,
            @Query("position") position: String,
            @Query("sid") sid: Long,
            @Query("ssid") ssid: Long
    ) : Observable<ServerLinkResponse>
}
