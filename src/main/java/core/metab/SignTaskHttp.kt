/*
 * Retrofit GET call fetching today's sign state from a caller-supplied URL.
 */
package core.metab

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Url

interface SignTaskHttp {
    @GET
    fun queryTodaySignState(@Url url: String): Observable<SignTaskStateRsp>
}
