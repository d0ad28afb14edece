/*
 * Declares Retrofit GET calls for a user's family role and sign-family state, both taking a full
 * URL, and a companion that builds those URLs. Each builder picks the test host only when
 * AppContext reports a test environment and Env's URI setting is not Product, and uses the
 * production host otherwise.
 */
package core.metab

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.util.AppContext
import com.yy.core.consts.Env
import com.yy.mobile.dreamer.baseapi.common.CommonApi

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface UserSignHttp {
    @GET
    fun queryUserFamilyRole(@Url url: String): Observable<UserFamilyRoleResp>

    @GET
    fun queryUserSignFamilyState(@Url url: String, @Query("uid") uid: Long): Observable<UserSignFamilyResp>

    companion object {

        fun getFamilyRoleUrl(): String {
            LogInjectManager.info("Inject_IUserSignHttp\$Companion", "getFamilyRoleUrl")
            // A test environment whose URI setting is Product still gets the production host.
            return "${if (AppContext.getInstance().isTestEnv() && Env.getInstance().uriSetting != Env.UriSetting.Product) "https://${CommonApi.getInstance().appTest()}" else "https://${CommonApi.getInstance().appProduct()}"}/web/family/internal/role"
        }

        fun getContractInfoUrl(): String {
            LogInjectManager.info("Inject_IUserSignHttp\$Companion", "getContractInfoUrl")
            return "${if (AppContext.getInstance().isTestEnv() && Env.getInstance().uriSetting != Env.UriSetting.Product) "https://${CommonApi.getInstance().appTest()}" else "https://${CommonApi.getInstance().appProduct()}"}/web/newfamily/ambiguous/getContractInfo"
        }


    }

}
