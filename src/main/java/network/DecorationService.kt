/*
 * Retrofit GET request to a full URL supplied by the caller, with uid and code as query
 * parameters, emitting a ResponseData Observable.
 */
package network

import com.yy.mobile.plugin.dreamerhome.me.api.ResponseData

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface DecorationService {

    @GET
    fun countUserDecorations(
            @Url url: String,
            @Query("uid") uid: Long,
            @Query("code") code: String
    ): Observable<ResponseData>
}
