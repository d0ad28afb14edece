// Stand-in for the app's settings HTTP API (a Retrofit interface, built on the flyer's HTTP server):
// the caller's personal-recommendation switch (data.status 1 = on).
package setting

import io.reactivex.Observable
import retrofit2.http.GET

interface SettingRepository {
    @GET("/web/user/setting/personal_recommend")
    fun queryPersonalRecommend(): Observable<PersonalRecommendRsp>
}

class PersonalRecommendRsp(val result: Int = 0, val msg: String? = null, val data: Data? = null) {
    class Data(val status: Int = 0)
}
