/*
 * Fetches the BigGodFun entrance info from the API service using the current web token, parses the
 * UTF-8 JSON body into BigGodFunEntrance and returns its data, or null.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import apiconfig.CommonStrings
import com.yy.common.http.HttpClientFactory
import com.yy.core.utils.await
import com.yy.mobile.util.log.Logger
import core.auth.Auth
import tv.athena.util.ProfileActions

private const val TAG = "MeTabDataHttpRepo"

class BigGodFunRepository {
    suspend fun getBigGodFunEntrance(): BigGodFunEntrance.BigGodEntranceInfo? {
        Logger.d(TAG, "getBigGodFunEntrance")
        // firstOrNull turns both an empty list and a null from await into a null result.
        return (HttpClientFactory.instance()
            .getApi(CommonStrings.API_SERVICE, BigGodFunApi::class.java) as BigGodFunApi).getBigGodFunEntrance(Auth.instance().webToken).map {
                val content = it.bytes().toString(Charsets.UTF_8)
                Logger.d(TAG, "getBigGodFunEntrance: $content")
                // status may be null, so data is read through a safe call.
                val status = ProfileActions.fromJson(content, BigGodFunEntrance::class.java)
                Logger.d(TAG, "getBigGodFunEntrance: $status")
                // RxJava cannot emit null, so a reply without data travels as an empty list.
                listOfNotNull(status?.data)
            }.await()?.firstOrNull()
    }
}
