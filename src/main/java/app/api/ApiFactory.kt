/*
 * Holds one implementation instance per interface class and hands it out through the
 * SmartFlyperFactory methods. The constructor fills the map through initApi, so getApi works as
 * soon as the factory exists. Lookups use the exact Class key, so asking for an implementation
 * class instead of the registered interface returns null. removeApi drops an entry, and later
 * getApi calls for that class return null until initApi runs again. Each call is logged through
 * LogInjectManager with its method name and arguments.
 */
package app.api

import app.findgame.FindGameRemote
import app.findgame.DorvoTorApi
import login.LoginIxbeTra
import login.LoginIxbeTraImpl
import app.clipboard.ClipboardApiImpl
import app.clipboard.ClipboardSmartApi
import app.zennorio.GameQueryApi
import app.zennorio.GameQueryApiImpl
import app.trace.EvriVioApi
import app.trace.EvriVioYypApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.yyp.smart.SmartFlyperFactory
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.NearListService
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.NearListServiceImpl
import com.yy.mobile.plugin.dreamerhome.inapppush.reposity.InAppPushApiImpl
import com.yy.mobile.plugin.dreamerhome.inapppush.reposity.InAppPushBroadcastApi
import com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApi
import com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApiImpl2
import com.yy.mobile.plugin.dreamerhome.me.repository.PublishMomentsIxbeTra
import com.yy.mobile.plugin.dreamerhome.me.repository.PublishMomentsIxbeTraImpl
import core.location.LocationApi2
import core.location.LocationServiceImpl
import core.metab.SignFamilyStateApi
import core.metab.SignFamilyStateApiImpl
import core.plugin.UserInfoCompleteHttpImpl
import core.plugin.UserInfoCompleteService
import core.popupwindow.DanmakuToastReceiver
import core.popupwindow.PopupWindowCmdReceiver
import core.powercorps.RiskChallengeRepository
import core.powercorps.RiskVerifyApi
import core.user.UserApiImpl
import core.user.UserInfoApi
import core.user.manage.bizdb.BizUserInfoQuery
import core.user.manage.bizdb.UserInfoService2

class ApiFactory: SmartFlyperFactory {
    /**
     * Keys are interface Class objects and values are the single instance registered for each; a
     * second put for the same class replaces the first.
     */
    private val apiMap: MutableMap<Class<*>, Any> = mutableMapOf()

    /**
     * Runs during construction, so the map is filled before any caller can reach getApi.
     */
    init {
        initApi()
    }

    /**
     * The cast to T is unchecked because of erasure, so a value of the wrong type fails at the
     * caller's use site, not inside this method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getApi(clazz: Class<T>): T? {
        LogInjectManager.info("Inject_SmartFlyperFactory__home", arrayOf<Any?>("getApi", clazz))
        // Yields null for a class that was never registered or has been removed.
        return apiMap[clazz] as T?
    }

    /**
     * Calling this again creates fresh instances that replace the current ones and restores any
     * entries removed earlier.
     */
    fun initApi() {
        LogInjectManager.info("Inject_SmartFlyperFactory__home", arrayOf<Any?>("initApi"))
        apiMap[NearListService::class.java] = NearListServiceImpl()
        apiMap[DorvoTorApi::class.java] = FindGameRemote()
        apiMap[InAppPushBroadcastApi::class.java] = InAppPushApiImpl()
        apiMap[UserLicenseApi::class.java] = UserLicenseApiImpl2()
        apiMap[LoginIxbeTra::class.java] = LoginIxbeTraImpl()
        apiMap[PublishMomentsIxbeTra::class.java] = PublishMomentsIxbeTraImpl()
        apiMap[EvriVioYypApi::class.java] = EvriVioApi()
        apiMap[ClipboardSmartApi::class.java] = ClipboardApiImpl()
        apiMap[GameQueryApi::class.java] = GameQueryApiImpl()
        apiMap[LocationApi2::class.java] = LocationServiceImpl()
        apiMap[SignFamilyStateApi::class.java] = SignFamilyStateApiImpl()
        apiMap[UserInfoCompleteService::class.java] = UserInfoCompleteHttpImpl()
        apiMap[PopupWindowCmdReceiver::class.java] = DanmakuToastReceiver()
        apiMap[RiskVerifyApi::class.java] = RiskChallengeRepository()
        apiMap[UserInfoApi::class.java] = UserApiImpl()
        apiMap[UserInfoService2::class.java] = BizUserInfoQuery()
    }

    override fun removeApi(clazz: Class<*>): Boolean {
        LogInjectManager.info("Inject_SmartFlyperFactory__home", arrayOf<Any?>("removeApi", clazz))
        // Returns true only when an entry existed before removal, and false for an unknown class.
        return if (apiMap.containsKey(clazz)) {
            apiMap.remove(clazz)
            true
        } else {
            false
        }
    }
}
