/*
 * Answers whether the current user has a contract. The inherited api, cast to LoveCashApi, is
 * called with the web token from AuthManager; the raw body is parsed into LoveEntranceEntity, and
 * the entity is reduced to a flag. getClassType must keep returning LoveCashApi for that cast to
 * hold, and getHostProvider supplies HGameHostProvider's instance.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.utils.awaitObservable
import com.yy.mobile.repository.BaseRepo
import com.yy.mobile.repository.HGameHostProvider
import com.yy.mobile.repository.HostProvider
import com.yy.mobile.util.log.Logger

import core.auth.AuthManager

import okhttp3.ResponseBody

import tv.athena.util.JsonUtil

class LoveCashRepo : BaseRepo() {
    override fun getHostProvider(): HostProvider {
        LogInjectManager.info("Inject_MeTabDataHGameRepo", arrayOf<Any?>("getHostProvider"))
        return HGameHostProvider.getInstance()
    }

    override fun getClassType(): Class<*> {
        LogInjectManager.info("Inject_MeTabDataHGameRepo", arrayOf<Any?>("getClassType"))
        return LoveCashApi::class.java
    }

    private fun parseLoveEntrance(response: ResponseBody): LoveEntranceEntity {
        LogInjectManager.info("Inject_MeTabDataHGameRepo", arrayOf<Any?>("getLoveCashEntrance\$lambda-0", response))
        val content = response.bytes().toString(Charsets.UTF_8)
        Logger.i("MeTabDataHttpRepo", "getLoveCashEntrance: $content")
        return JsonUtil.fromJson(content, LoveEntranceEntity::class.java)
    }

    /**
     * Only code 1 passes through. Code 1 with isContract true gives true, code 1 with no data
     * gives null, and any other code gives false.
     */
    private fun toContractFlag(entity: LoveEntranceEntity): Boolean? {
        LogInjectManager.info("Inject_MeTabDataHGameRepo", arrayOf<Any?>("getLoveCashEntrance\$lambda-1", entity))
        return if (entity.isSuccess()) entity.data?.isContract else false
    }

    suspend fun getLoveCashEntrance(): Boolean? {
        LogInjectManager.info("Inject_MeTabDataHGameRepo", arrayOf<Any?>("getLoveCashEntrance"))
        Logger.i("MeTabDataHttpRepo", "getLoveCashEntrance")
        val observable = (api as LoveCashApi)
            .getNewLoveCashEntrance(AuthManager.getInstance().webToken)
            .map(::parseLoveEntrance)
        // Parsing runs inside the Observable, while the flag conversion happens after the await
        // returns.
        return toContractFlag(observable.awaitObservable())
    }
}
