/*
 * Retrofit declaration for one GET request that charges currency to a family account. Every field
 * is sent as a query parameter, and the reply comes back as a raw ResponseBody in an Observable,
 * so callers must parse it themselves.
 */
package app.recharge

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

interface FamilyRechargeApi {
    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than the host root.
     */
    @GET("charge_currency/chargeUserFamilyAccount")
    fun rechargeFamily(
        @Query("appid") appId: Int,
        @Query("currencyType") currencyType: Int,
        @Query("amount") amount: Long,
        @Query("familyId") familyId: Long,
        @Query("payChannel") payChannel: String,
        @Query("payMethod") payMethod: String,
        @Query("channelType") channelType: Int,
        @Query("expand") expand: String,
        @Query("ticket") ticket: String,
        @Query("chargeCurrencyConfigId") chargeCurrencyConfigId: String,
        @Query("clientVersion") clientVersion: String,
    ): Observable<ResponseBody>
}
