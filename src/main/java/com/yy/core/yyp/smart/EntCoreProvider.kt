/*
 * Maps a numeric app id to one of three shared AppServer instances, then resolves that server's
 * EntCore through the service locator; both lookups are logged first.
 */
package com.yy.core.yyp.smart

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.yyp.ActivityServers
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.PeiwanServers
import com.yy.core.yyp.base.AppServer
import com.yy.core.yyp.base.EntCore
import com.yy.core.yyp.base.EntCoreService
import service.ServiceLocator

object EntCoreProvider {
    fun getAppServer(appId: Int): AppServer {
        LogInjectManager.info("Inject_EntCoreWrapper", arrayOf("getAppId", appId))
        // Only ids 2 and 0 are special-cased; any other value, such as 1 or -1, falls back to the
        // mobile server.
        return when (appId) {
            2 -> ActivityServers.sActivitySrv
            0 -> PeiwanServers.sPeiwanSrv
            else -> MobileServers.sMobileSrv
        }
    }

    fun getEntCore(app: AppServer): EntCore? {
        LogInjectManager.info("Inject_EntCoreWrapper", arrayOf("getEntCore", app))
        // Yields null when no EntCoreService is registered, because of the safe call.
        return ServiceLocator.getService(EntCoreService::class.java)?.getEntCoreV2ByApp(
            app
        )
    }
}
