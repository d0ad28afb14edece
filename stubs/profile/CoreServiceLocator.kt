// Stands in for the app's profile HTTP service (Retrofit, made by HttpClient.create): sets the signed-in
// user's avatar to an address the user picked (no file upload). The reply's result 0 means it was taken.
package profile

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface CoreServiceLocator {
    @FormUrlEncoded
    @POST
    fun reqModifiedNewUserAvatar(@Url url: String, @Field("avatar") avatar: String): Observable<AvatarModifyResult>

    /** The service's reply: result 0 = the avatar was taken, else the server's reason in msg. */
    class AvatarModifyResult(val result: Int = -1, val msg: String? = null) {
        fun isSuccess(): Boolean = result == 0

        override fun toString(): String = "AvatarModifyResult(result=$result, msg=$msg)"
    }
}
