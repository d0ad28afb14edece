/*
 * Retrofit interface for two privacy agreement endpoints, one to check and one to consent. Each
 * returns an RxJava Observable that carries the parsed response body.
 */
package user.authority

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.dreamer.baseapi.common.EventBus
import com.yy.mobile.plugin.dreamerhome.authority.model.AuthorityPhaseResp
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface UserAuthorityApi {

    /**
     * The hdid value is sent as query parameter y0. When callers omit app, its default is computed
     * on each call from EventBus.
     */
    @GET(value = "/web/privacy/agreement/internal/check")
    fun getUserAgreement(
        @Query("y0") hdid: String,
        @Query("market") market: String,
        @Query("ticket") ticket: String,
        @Query("terminal") terminal: String = "android",
        @Query("app") app: String = EventBus.getInstance().appName()
    ): Observable<AuthorityPhaseResp>

    /**
     * Unlike the check endpoint, the consent call sends no terminal parameter.
     */
    @GET(value = "/web/privacy/agreement/internal/consent")
    fun reportUserAgreement(
        @Query("y0") hdid: String,
        @Query("market") market: String,
        @Query("ticket") ticket: String,
        @Query("app") app: String = EventBus.getInstance().appName()
    ): Observable<BaseEntity>

}
