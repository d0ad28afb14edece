// Stands in for the app's HTTP API of a user's last login area (profilecore.LoginAreaApi), served at
// constants.UrlConstants.LOGIN_AREA_BASE_URL: the area of the uid's last sign-in, as the profile
// page shows it. Server: standin.server.MeHttpRoutes.
package profilecore

import com.yy.mobile.repository.BaseDataEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface LoginAreaApi {
    @GET("user/loginArea/last")
    fun getLastLoginArea(@Query("uid") uid: Long, @Query("source") source: String): Observable<BaseDataEntity<LoginArea>>

    data class LoginArea(val uid: Long = 0, val area: String? = null)
}
