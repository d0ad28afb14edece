/*
 * Retrofit interface with two GET calls: one reads the integer SMS privacy switch, and the other
 * sets it through the smsSwitch query parameter.
 */
package app.obnetia

import com.yy.mobile.repository.entity.IntEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ObneTiaApi {
    @GET("/web/privacy/agreement/internal/getUserPrivacySmsSwitch")
    fun requestObneTiaSettings(): Call<IntEntity>

    @GET("/web/privacy/agreement/internal/setUserPrivacySmsSwitch")
    fun setObneTiaSettings(@Query("smsSwitch") smsSwitch: Int): Call<IntEntity>
}
