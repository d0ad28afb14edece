/*
 * Serves API implementations looked up by their interface class, acting as a registry behind the
 * ApiProvider interface. The constructor fills one shared map with an instance per interface,
 * getApi reads from it, and removeApi deletes entries. Every lookup and removal is logged under
 * the same tag.
 */
package com.yy.core.yyp.smart

import homeservice.HomeServiceApi
import homeservice.HomeServiceApiImpl
import commonapi.CommonApi
import commonapi.CommonApiImpl
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.DiscoverNewApiImpl
import com.yy.mobile.plugin.dreamerhome.me.repository.MeApi
import com.yy.mobile.plugin.dreamerhome.me.repository.MeApiImpl
import core.powercorps.PowerCorpsApi
import core.powercorps.PowerCorpsApiImpl

class SmartApiFactory : ApiProvider {

    /**
     * Keys are interface Class objects and values are their single implementation instances; the
     * LinkedHashMap keeps registration order.
     */
    private val apiMap: MutableMap<Class<*>, Any> = LinkedHashMap<Class<*>, Any>()

    /**
     * Fills the map during construction, so getApi works as soon as the factory exists.
     */
    init {
        initApi()
    }

    override fun <T> getApi(cls: Class<T>): T? {
        LogInjectManager.info("Inject_SmartFlyperFactory__home", arrayOf("getApi", cls))
        // Matching is by exact Class key, so asking for an implementation class or an unregistered
        // interface returns null. The cast to T is not checked at runtime because of erasure.
        return apiMap.get(cls) as T?
    }

    /**
     * Public and repeatable: each put overwrites its key, so a second call swaps in new instances
     * and restores removed entries.
     */
    fun initApi() {
        LogInjectManager.info("Inject_SmartFlyperFactory__home", arrayOf<Any>("initApi"))
        apiMap.put(
            com.yy.mobile.plugin.dreamerhome.discovernew.bean.DiscoverNewApi::class.java,
            DiscoverNewApiImpl()
        )
        apiMap.put(
            finduser.FindUserApi::class.java,
            finduser.FindUserApiImpl()
        )
        apiMap.put(
            com.yy.mobile.plugin.dreamerhome.inapppush.reposity.InAppPushApi::class.java,
            com.yy.mobile.plugin.dreamerhome.inapppush.reposity.InAppPushApiImpl()
        )
        apiMap.put(
            com.yy.mobile.plugin.dreamerhome.license.repo.LicenseApi::class.java,
            com.yy.mobile.plugin.dreamerhome.license.repo.LicenseApiImpl()
        )
        apiMap.put(
            dreamerapi.DreamerApi::class.java,
            dreamerapi.DreamerApiImpl()
        )
        apiMap.put(
            MeApi::class.java,
            MeApiImpl()
        )
        apiMap.put(
            app.evrivio.EvriVioYypApi::class.java,
            evrivio.EvriVioYypApiImpl()
        )
        apiMap.put(
            HomeServiceApi::class.java,
            HomeServiceApiImpl()
        )
        apiMap.put(
            CommonApi::class.java,
            CommonApiImpl()
        )
        apiMap.put(
            core.location.LocationApi::class.java,
            core.location.LocationApiImpl()
        )
        apiMap.put(
            core.metab.MetabApi::class.java,
            core.metab.MetabApiImpl()
        )
        apiMap.put(
            core.plugin.PluginApi::class.java,
            core.plugin.PluginApiImpl()
        )
        apiMap.put(
            core.popupwindow.PopupWindowApi::class.java,
            core.popupwindow.PopupWindowApiImpl()
        )
        apiMap.put(
            PowerCorpsApi::class.java,
            PowerCorpsApiImpl()
        )
        apiMap.put(
            core.user.UserApi::class.java,
            core.user.UserApiImpl()
        )
        apiMap.put(
            core.user.manage.bizdb.BizDbApi::class.java,
            core.user.manage.bizdb.BizDbApiImpl()
        )
    }

    /**
     * Reports true only when the key was present, e.g. removing MeApi twice gives true then false;
     * later getApi calls for it return null.
     */
    override fun removeApi(cls: Class<*>): Boolean {
        LogInjectManager.info("Inject_SmartFlyperFactory__home", arrayOf("removeApi", cls))
        if (apiMap.containsKey(cls)) {
            apiMap.remove(cls)
            return true
        }
        return false
    }

}
