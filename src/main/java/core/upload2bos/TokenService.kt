/*
 * Retrofit endpoint that posts an UploadBody and emits the BOS token response.
 */
package core.upload2bos

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface TokenService {

    @POST("getUploadToken")
    fun fetchToken(@Body body: UploadBody): Observable<BosTokenResponse>
}
