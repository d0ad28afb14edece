package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.common.http.HttpClient
import com.yy.core.utils.awaitResult
import com.yy.mobile.util.log.Logger
import constants.UrlConstants
import core.auth.AuthManager
import tv.athena.util.JsonUtil

class MeTabDataRepository {

    suspend fun getBigGodFunEntrance(): BigGodFunEntrance.BigGodEntranceInfo? {
        Logger.info(TAG, "getBigGodFunEntrance")
        val url = UrlConstants.BASE_URL
        // The token is read on every call. The whole body is read into memory and decoded as UTF-8
        // before parsing.
        return HttpClient.instance().getApi(UrlConstants.BASE_URL, BigGodFunApi::class.java).getBigGodFunEntrance(AuthManager.instance().webToken).map {
            val etJson = String(it.bytes())
            Logger.info(TAG, "getBigGodFunEntrance: $etJson")
            val entrance = JsonUtil.fromJson<BigGodFunEntrance>(etJson, BigGodFunEntrance::class.java)
            Logger.info(TAG, "getBigGodFunEntrance: $entrance")
            // Null when parsing yields null or the reply carries no data. RxJava cannot emit
            // null, so the value travels as a list of at most one item.
            listOfNotNull(entrance?.data)
        }.awaitResult().firstOrNull()
    }

    companion object {
        const val TAG = "MeTabDataHttpRepo"
    }
}
