/*
 * Retrofit declarations for two GET endpoints: one checks the user's agreement state and returns
 * AuthorityPhaseResp, the other reports consent and returns BaseEntity, both wrapped in RxJava
 * Observables.
 */
package app.authority

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment
import com.yy.mobile.plugin.dreamerhome.authority.model.AuthorityPhaseResp
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface UserAgreementApi {

    /**
     * Defaults let callers pass only hdid, market and ticket; terminal is fixed to android, and
     * app is read from ApiEnvironment on each call.
     */
    @GET("/web/privacy/agreement/internal/check")
    fun getUserAgreement(
        @Query("y0") hdid: String,
        @Query("market") market: String,
        @Query("ticket") ticket: String,
        @Query("terminal") terminal: String = "android",
        @Query("app") app: String = ApiEnvironment.getInstance().appName()
    ): Observable<AuthorityPhaseResp>

    /**
     * Unlike the check call, the consent call sends no terminal parameter.
     */
    @GET("/web/privacy/agreement/internal/consent")
    fun reportUserAgreement(
        @Query("y0") hdid: String,
        @Query("market") market: String,
        @Query("ticket") ticket: String,
        @Query("app") app: String = ApiEnvironment.getInstance().appName()
    ): Observable<BaseEntity>
}
