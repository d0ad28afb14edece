/*
 * Declares a Retrofit GET that loads the activity medal configuration from a caller-supplied full
 * URL as an RxJava Observable.
 */
package api.medal

import com.yy.core.profile.bean.ActivityMedalConfigEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Url

interface ActivityMedalConfigApi {

    @GET
    fun getActivityMedalConfig(@Url url: String): Observable<ActivityMedalConfigEntity>

}
