/*
 * Requests the income display from the API service, decodes the body as UTF-8 JSON into
 * IncomeDisplayEntity and suspends until the result arrives.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import apiconfig.CommonStrings
import com.yy.common.http.HttpClientFactory
import com.yy.core.utils.await
import com.yy.mobile.util.log.Logger
import tv.athena.util.ProfileActions

private const val TAG = "MeTabDataHttpRepo"

class IncomeRepository {
    suspend fun getIncomeDisplay(): IncomeDisplayEntity? {
        Logger.d(TAG, "getIncomeDisplay")
        return (HttpClientFactory.instance()
            .getApi(CommonStrings.API_SERVICE, IncomeApi::class.java) as IncomeApi).getIncomeDisplay()
            .map { str ->
                val content = str.bytes().toString(Charsets.UTF_8)
                // The whole body is read into one string, which is both logged and parsed.
                Logger.d(TAG, "getIncomeDisplay: $content")
                val profile = ProfileActions.fromJson(content, IncomeDisplayEntity::class.java)
                profile
            }.await()
    }
}
