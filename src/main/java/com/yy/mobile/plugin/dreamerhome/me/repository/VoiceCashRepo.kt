/*
 * Answers whether a module switch is open. The inherited api, cast to PrilaRioApi, fetches the
 * switch info for a moduleId; the raw body is parsed into SwitchStatus, and isOpen reduces it to a
 * Boolean. Requests go to hosts from HomeMainHostProvider.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.home.HomeMainHostProvider
import com.yy.core.prilario.SwitchStatus
import com.yy.core.utils.awaitObservable
import com.yy.mobile.repository.BaseRepo
import com.yy.mobile.repository.HostProvider
import com.yy.mobile.util.log.Logger

import okhttp3.ResponseBody

import tv.athena.util.JsonUtil

class VoiceCashRepo : BaseRepo() {
    override fun getHostProvider(): HostProvider {
        LogInjectManager.info("Inject_MeTabDataFtsRepo", arrayOf<Any?>("getHostProvider"))
        return HomeMainHostProvider
    }

    /**
     * getVoiceCashEntrance casts api to PrilaRioApi, so this must keep returning that
     * interface.
     */
    override fun getClassType(): Class<*> {
        LogInjectManager.info("Inject_MeTabDataFtsRepo", arrayOf<Any?>("getClassType"))
        return PrilaRioApi::class.java
    }

    private fun parseSwitchStatus(response: ResponseBody): SwitchStatus {
        LogInjectManager.info("Inject_MeTabDataFtsRepo", arrayOf<Any?>("getVoiceCashEntrance\$lambda-0", response))
        // bytes() consumes the body and its full text is logged before parsing, so the body cannot
        // be read again later in the chain.
        val content = response.bytes().toString(Charsets.UTF_8)
        Logger.i("MeTabDataHttpRepo", "getVoiceCashEntrance: $content")
        return JsonUtil.fromJson(content, SwitchStatus::class.java)
    }

    private fun toOpenFlag(status: SwitchStatus): Boolean {
        LogInjectManager.info("Inject_MeTabDataFtsRepo", arrayOf<Any?>("getVoiceCashEntrance\$lambda-1", status))
        return status.isOpen()
    }

    suspend fun getVoiceCashEntrance(moduleId: String): Boolean {
        LogInjectManager.info("Inject_MeTabDataFtsRepo", arrayOf<Any?>("getVoiceCashEntrance", moduleId))
        Logger.i("MeTabDataHttpRepo", "getVoiceCashEntrance")
        // Both parsing and isOpen run inside the Observable chain, so the awaited value is already
        // the Boolean. Unlike the result of LoveCashRepo, this result is non-null.
        val observable = (api as PrilaRioApi)
            .getPrilaRio(moduleId)
            .map(::parseSwitchStatus)
            .map(::toOpenFlag)
        return observable.awaitObservable()
    }
}
