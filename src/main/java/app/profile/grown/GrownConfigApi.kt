/*
 * A Retrofit service that fetches a GrownTagEntity as an Observable from a full URL the caller
 * supplies.
 */
package app.profile.grown

import com.yy.core.profile.bean.GrownTagEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface GrownConfigApi {

    @GET
    fun getGrownConfig(@Url url: String) : Observable<GrownTagEntity>

}
