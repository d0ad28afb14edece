/*
 * Fetches the income display on demand. Each call creates a fresh IncomeDisplayApi against
 * UrlConstants.BASE_URL, parses its raw body into IncomeDisplayEntity, and awaits the result
 * inside a suspending call.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.http.HttpClient
import com.yy.core.utils.awaitObservable
import com.yy.mobile.util.log.Logger

import constants.UrlConstants

import okhttp3.ResponseBody

import tv.athena.util.JsonUtil

class IncomeDisplayRepo {

    private fun parseIncomeDisplay(response: ResponseBody): IncomeDisplayEntity {
        LogInjectManager.info("Inject_MeTabDataIncomeRepo", arrayOf<Any?>("getIncomeDisplay\$lambda-0", response))
        // bytes() reads and consumes the whole body, so it can be read only once. The text is
        // logged in full before JSON parsing.
        val content = response.bytes().toString(Charsets.UTF_8)
        Logger.i("MeTabDataHttpRepo", "getIncomeDisplay: $content")
        return JsonUtil.fromJson(
            content,
            IncomeDisplayEntity::class.java)
    }

    suspend fun getIncomeDisplay2(): IncomeDisplayEntity? {
        LogInjectManager.info("Inject_MeTabDataIncomeRepo", arrayOf<Any?>("getIncomeDisplay"))
        Logger.i("MeTabDataHttpRepo", "getIncomeDisplay")
        val observable = HttpClient.getInstance()
            .create(
                UrlConstants.BASE_URL,
                IncomeDisplayApi::class.java)
            .getIncomeDisplay()
            .map(::parseIncomeDisplay)
        return observable.awaitObservable()
    }
}
