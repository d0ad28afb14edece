/*
 * Repository for the privacy agreement requests. Its overrides give BaseHttpRepository the
 * UserAuthorityApi type and the home host provider, and the inherited api property is used for the
 * calls. Both requests gather the same three values: the device id from WellatoSDK, the app
 * channel name, and the web token from IAuthCore. getUserAgreement also passes the response
 * through parseAuthorityPhase, which turns a failed response into an error. reportUserAgreement
 * returns the raw BaseEntity.
 */
package user.authority

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.auth.IAuthCore
import com.yy.dreamer.wra.bean.AuthorityPhase
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerhome.authority.model.AuthorityPhaseResp
import com.yy.mobile.repository.BaseHttpRepository
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.repository.IHostProvider
import com.yy.mobile.util.getChannelName
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreLocator
import io.reactivex.Observable
import tv.athena.util.RuntimeInfo

class UserAuthorityHttpRepo : BaseHttpRepository<UserAuthorityApi>() {
    override fun getClassType(): Class<UserAuthorityApi> {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", "getClassType")
        return UserAuthorityApi::class.java
    }

    override fun getHostProvider(): IHostProvider {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", "getHostProvider")
        return HomeHostProvider.getInstance()
    }

    fun getUserAgreement(): Observable<AuthorityPhase> {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", "getUserAgreement")
        Logger.debug(
            "UserAuthorityHttpRepo",
            "getUserAgreement"
        )
        // If the auth core or its token is missing, the request goes out with an empty ticket
        // instead of failing here.
        val ticket =
            CoreLocator.getCore<IAuthCore>(IAuthCore::class.java)?.webToken ?: ""
        // A null device id from WellatoSDK becomes an empty string. The market value is the app's
        // channel name.
        return api
            .getUserAgreement(
                WellatoSDK._s()._g(RuntimeInfo.sAppContext) ?: "",
                getChannelName(
                    RuntimeInfo.sAppContext
                ), ticket
            ).map {
                // This runs inside map, so the RuntimeException from a failed response reaches
                // subscribers as onError rather than as a value.
                Companion.parseAuthorityPhase(
                    it
                )
            }
    }

    /**
     * The success flag is not checked here, so callers must inspect the returned BaseEntity
     * themselves.
     */
    fun reportUserAgreement(): Observable<BaseEntity> {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", "reportUserAgreement")
        val ticket =
            CoreLocator.getCore<IAuthCore>(IAuthCore::class.java)?.webToken ?: ""
        return api
            .reportUserAgreement(
                WellatoSDK._s()._g(RuntimeInfo.sAppContext) ?: "",
                getChannelName(
                    RuntimeInfo.sAppContext
                ), ticket
            )
    }

    companion object {
        private const val TAG = "Inject_UserAuthorityHttpRepo"

        /**
         * Gives back resp.data only when resp.isSuccess is true. Otherwise it throws, and the
         * message includes resp's string form.
         */
        private fun parseAuthorityPhase(resp: AuthorityPhaseResp): AuthorityPhase {
            LogInjectManager.info(TAG, "getUserAgreement\$lambda-0", resp)
            if (!resp.isSuccess) {
                throw RuntimeException("http failed: $resp")
            }
            return resp.data
        }
    }
}
