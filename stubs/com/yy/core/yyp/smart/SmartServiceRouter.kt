// Stands in for the protocol SDK's smart router: the server of a smart API's app type (2 = activity,
// 0 = companion service, else mobile) and the ent core serving it: the core the plug-in's ent core
// manager holds for that server (null until the manager is registered and has made that server's core;
// the router makes none itself, so a call at the start waits for CoreModuleManager's registration).
package com.yy.core.yyp.smart

import com.yy.core.yyp.ActivityServers
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.PeiwanServers
import com.yy.core.yyp.base.EntCore
import com.yy.core.yyp.base.EntCoreService
import entcore.EntClientConfig
import entcore.EntCoreManager
import service.ServiceLocator

class SmartServiceRouter private constructor() {
    companion object {
        @JvmStatic
        val routes = SmartServiceRouter()
    }

    fun toAppId(appType: Int): ServiceTypes.ServiceApp = when (appType) {
        2 -> ActivityServers.sActivitySrv
        0 -> PeiwanServers.sPeiwanSrv
        else -> MobileServers.sMobileSrv
    }

    fun serviceFor(app: ServiceTypes.ServiceApp): EntCore? {
        val config = app as? EntClientConfig ?: return null
        val manager = ServiceLocator.get(EntCoreManager::class.java)
        if (manager != null) return manager.entCoreV2Mapper.get(config.appId) as EntCore?
        return ServiceLocator.get(EntCoreService::class.java)?.getEntCoreV2ByApp(config)
    }
}
