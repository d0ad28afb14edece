/*
 * Declares a Retrofit GET whose whole request address comes from the caller, with the parsed body
 * delivered as an RxJava Observable.
 */
package api.noble

import com.yy.core.profile.bean.NobleConfigEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 功能：爵位配置接口
 *
 */
interface NobleConfigApi {
    /**
     * The url argument replaces any base path, so callers must pass a complete address.
     */
    @GET
    fun getNobleConfig(
        @Url url: String
    ): Observable<NobleConfigEntity>
}
