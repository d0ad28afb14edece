/*
 * Wraps UserAgreementApi on top of BaseHttpRepository, which this class configures through
 * getClassType and getHostProvider, and whose getApi() result it casts to UserAgreementApi.
 * fetchUserAgreement and reportAgreement each gather the device hdid, the channel name and the
 * auth core's web token, then call the matching endpoint. The check result is unwrapped to
 * AuthorityPhase, and an unsuccessful response becomes a stream error. The consent result is
 * passed back unchanged.
 */
package app.authority

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.auth.IAuthCore
import com.yy.core.room.protocol.BaseEntity
import com.yy.dreamer.wra.bean.AuthorityPhase
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.mobile.plugin.dreamerhome.authority.model.AuthorityPhaseResp
import com.yy.mobile.repository.HostProviderBase
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.repository.BaseHttpRepository
import com.yy.mobile.util.ResourceUtil
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager
import io.reactivex.Observable
import tv.athena.util.AppContext

class UserAuthorityHttpRepo : BaseHttpRepository() {

    /**
     * Called inside the Rx map operator, so the thrown RuntimeException makes the Observable emit
     * onError rather than a value; subscribers see a failed response as an error.
     */
    private fun toAuthorityPhase(resp: AuthorityPhaseResp): AuthorityPhase {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", arrayOf<Any?>("getUserAgreement\$lambda-0", resp))
        if (!resp.isSuccess()) {
            throw RuntimeException("http failed: $resp")
        }
        return resp.getData()
    }

    override fun getClassType(): Class<*> {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", arrayOf<Any?>("getClassType"))
        return UserAgreementApi::class.java
    }

    override fun getHostProvider(): HostProviderBase {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", arrayOf<Any?>("getHostProvider"))
        return HomeHostProvider.getInstance()
    }

    fun fetchUserAgreement(): Observable<AuthorityPhase> {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", arrayOf<Any?>("getUserAgreement"))
        Logger.info("UserAuthorityHttpRepo", "getUserAgreement")
        // If the auth core is missing or its token is null, the request still goes out with an
        // empty ticket.
        val webToken = CoreManager.getCore(IAuthCore::class.java)?.webToken ?: ""
        return (getApi() as UserAgreementApi)
            .getUserAgreement(
                WellatoSDK.getInstance().getHdid(AppContext.getContext()) ?: "",
                ResourceUtil.getChannelName(AppContext.getContext()),
                webToken
            )
            .map { toAuthorityPhase(it) }
    }

    /**
     * Returns the raw BaseEntity without checking for success, so callers must inspect the result
     * themselves.
     */
    fun reportAgreement(): Observable<BaseEntity> {
        LogInjectManager.info("Inject_UserAuthorityHttpRepo", arrayOf<Any?>("reportUserAgreement"))
        val webToken = CoreManager.getCore(IAuthCore::class.java)?.webToken ?: ""
        return (getApi() as UserAgreementApi)
            .reportUserAgreement(
                WellatoSDK.getInstance().getHdid(AppContext.getContext()) ?: "",
                ResourceUtil.getChannelName(AppContext.getContext()),
                webToken,
            )
    }
}
