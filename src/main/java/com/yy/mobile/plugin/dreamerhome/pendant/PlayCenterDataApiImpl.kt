/*
 * Implements PlayCenterDataApi as a thin layer over PlayCenterPbService.instance(). Each call is
 * logged twice, once through LogInjectManager and once as a debug Logger line, and is then
 * forwarded. registerListener returns a token produced by that service, and unregisterListener
 * takes that same token, so callers must hold on to it between the two calls.
 */
package com.yy.mobile.plugin.dreamerhome.pendant

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.playcenter.PlayCenterDataApi
import com.yy.core.playcenter.PlayCenterDataRequest
import com.yy.core.playcenter.PlayCenterListener
import com.yy.mobile.plugin.dreamerhome.pendant.datasource.PlayCenterPbService
import com.yy.mobile.util.log.Logger

/**
 * 游戏中心的数据能力
 */
internal class PlayCenterDataApiImpl : PlayCenterDataApi {

    companion object

    override fun registerListener(request: PlayCenterDataRequest, listener: PlayCenterListener): String {
        LogInjectManager.info("Inject_PlayCenterDataApiImpl", arrayOf<Any?>("registerListener", request, listener))
        val token = PlayCenterPbService.instance().register(request, listener)
        // The log line pairs the token with the request key, so a registration can be matched to
        // its later unregister call when reading logs.
        Logger.debug("PlayCenterDataApiImpl", "registerListener token=${token}, key=${request.key}")
        return token
    }

    override fun requestData(request: PlayCenterDataRequest, isForceRefresh: Boolean) {
        LogInjectManager.info("Inject_PlayCenterDataApiImpl", arrayOf<Any?>("requestData", request, isForceRefresh))
        Logger.debug("PlayCenterDataApiImpl", "requestData forceRefresh=${isForceRefresh}, key=${request.key}")
        // The request and the isForceRefresh flag are passed through unchanged, and
        // PlayCenterPbService decides how the flag is acted on.
        PlayCenterPbService.instance().requestData(request, isForceRefresh)
    }

    override fun unregisterListener(token: String) {
        LogInjectManager.info("Inject_PlayCenterDataApiImpl", arrayOf<Any?>("unregisterListener", token))
        Logger.debug("PlayCenterDataApiImpl", "unregisterListener token=${token}")
        PlayCenterPbService.instance().unregister(token)
    }

}
