/*
 * Asks the HGameHostProvider host whether the user has a contract, sending the web token, and
 * reduces the parsed LoveEntranceEntity reply to a Boolean.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.core.utils.await
import com.yy.mobile.repository.BaseHttpRepository
import com.yy.mobile.repository.HGameHostProvider
import com.yy.mobile.repository.HostProvider
import com.yy.mobile.util.log.Logger
import core.auth.Auth
import tv.athena.util.ProfileActions

private const val TAG = "MeTabDataHttpRepo"

class LoveCashRepository: BaseHttpRepository() {
    /**
     * api is cast to LoveCashApi below, so this type must match it.
     */
    override fun getClassType(): Class<*> {
        return LoveCashApi::class.java
    }

    override fun getHostProvider(): HostProvider {
        return HGameHostProvider.getInstance()
    }

    suspend fun getLoveCashEntrance(): Boolean? {
        Logger.d(TAG, "getLoveCashEntrance")
        return (api as LoveCashApi).getNewLoveCashEntrance(Auth.instance().webToken).map {
            val content = it.bytes().toString(Charsets.UTF_8)
            Logger.d(TAG, "getLoveCashEntrance: $content")
            val status = ProfileActions.fromJson(content, LoveEntranceEntity::class.java)
            status
        }.map {
            // A non-success reply gives false, and a success gives the isContract flag of its
            // data.
            if (it.isSuccess().not()) false else it.data?.isContract
        }.await()
    }
}
