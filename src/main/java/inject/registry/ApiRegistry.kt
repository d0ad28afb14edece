/*
 * Serves as an ISmartFlyperFactory that maps interface Class objects to implementation instances.
 * The constructor fills the map through initApi, so getApi works as soon as the registry exists.
 * getApi returns the instance stored under that exact Class key, or null if there is none.
 * removeApi deletes one entry. Every instance is created eagerly, once for each fill of the map.
 */
package inject.registry

import bizapi.AppBizApi
import bizapi.AppBizApiImpl
import channel.trace.EvriVioYypApi
import channel.trace.EvriVioYypApiImpl
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.yyp.smart.ISmartFlyperFactory
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.DiscoverApi
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.DiscoverItem
import com.yy.mobile.plugin.dreamerhome.inapppush.reposity.InAppPushBroadcastApi
import com.yy.mobile.plugin.dreamerhome.inapppush.reposity.InAppPushBroadcastApiImpl
import com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApi
import com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApiImpl
import com.yy.mobile.plugin.dreamerhome.me.repository.PublishMomentsIxbeTra
import com.yy.mobile.plugin.dreamerhome.me.repository.PublishMomentsIxbeTraImpl
import core.location.LocationApi
import core.location.LocationApiImpl
import core.metab.MetabApi
import core.metab.MetabApiImpl
import core.plugin.PluginApi
import core.plugin.PluginApiImpl
import core.popupwindow.PopupWindowCmdListener
import core.popupwindow.PopupWindowCmdRequester
import core.powercorps.RiskChallengeApi
import core.powercorps.RiskChallengeApiImpl
import core.user.UserApi
import core.user.UserApiImpl
import core.user.manage.bizdb.UserManageBizDbApi
import core.user.manage.bizdb.UserManageBizDbApiImpl
import talvalix.api.FindGameApi
import talvalix.api.FindGameApiImpl
import link.LinkSupport
import link.UserInfoFormatter
import login.config.LoginIxbeTra
import login.config.LoginIxbeTraImpl

class ApiRegistry : ISmartFlyperFactory {
  private val TAG = "Inject_SmartFlyperFactory__home"

  /**
   * The keys are exact Class objects. Looking up an implementation class such as
   * UserApiImpl::class.java instead of UserApi::class.java returns null.
   */
  private val apis = mutableMapOf<Class<*>, Any>()

  init {
    initApi()
  }

  override fun getApi(cls: Class<*>): Any? {
    LogInjectManager.info(TAG, "getApi", cls)
    return apis[cls]
  }

  /**
   * This is public, so calling it again replaces every entry with a fresh instance and restores
   * any entries that removeApi deleted.
   */
  fun initApi() {
    LogInjectManager.info(TAG, "initApi")

    // Some values are not named after their key. Here DiscoverApi maps to a DiscoverItem, and
    // LinkSupport and PopupWindowCmdListener below follow the same pattern. getApi returns
    // whatever object is stored here.
    apis[DiscoverApi::class.java] = DiscoverItem()

    apis[FindGameApi::class.java] = FindGameApiImpl()

    apis[InAppPushBroadcastApi::class.java] = InAppPushBroadcastApiImpl()

    apis[UserLicenseApi::class.java] = UserLicenseApiImpl()

    apis[LoginIxbeTra::class.java] = LoginIxbeTraImpl()

    apis[PublishMomentsIxbeTra::class.java] = PublishMomentsIxbeTraImpl()

    apis[EvriVioYypApi::class.java] = EvriVioYypApiImpl()

    // getApi(LinkSupport::class.java) yields this UserInfoFormatter instance.
    apis[LinkSupport::class.java] = UserInfoFormatter()

    apis[AppBizApi::class.java] = AppBizApiImpl()
    apis[LocationApi::class.java] = LocationApiImpl()
    apis[MetabApi::class.java] = MetabApiImpl()
    apis[PluginApi::class.java] = PluginApiImpl()
    apis[PopupWindowCmdListener::class.java] = PopupWindowCmdRequester()
    apis[RiskChallengeApi::class.java] = RiskChallengeApiImpl()
    apis[UserApi::class.java] = UserApiImpl()
    apis[UserManageBizDbApi::class.java] = UserManageBizDbApiImpl()

  }

  /**
   * Returns true only when an entry was present. For example, a first
   * removeApi(UserApi::class.java) returns true, and a second one returns false until initApi runs
   * again. The inner return exits the function directly.
   */
  override fun removeApi(cls: Class<*>): Boolean {
    LogInjectManager.info(TAG, "removeApi", cls)
    return if (apis.containsKey(cls)) {
      apis.remove(cls)
      return true
    } else false
  }
}
