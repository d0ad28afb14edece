/*
 * Registers each REST API list it receives with the shared NavRestHandler singleton, which
 * SkipLink also uses for navigation strings.
 */
package com.yy.mobile.plugin.dreamerhome.utils

import restapi.RestApiRegistrar
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.IRestApiList

class NavRestServiceImpl: RestApiRegistrar {

    override fun addRestApi(restApi: IRestApiList) {
        LogInjectManager.info("Inject_NavRestServiceImpl", arrayOf<Any?>("addRestApi", restApi))
        NavRestHandler.getInstance().addRestApi(restApi)
    }
}
