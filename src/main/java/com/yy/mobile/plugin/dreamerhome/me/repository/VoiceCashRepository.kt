/*
 * Reads the switch status of a module from the HomeMainHostProvider host and reduces it to whether
 * the switch is open.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.core.home.HomeMainHostProvider
import com.yy.core.prilario.SwitchStatus
import com.yy.core.utils.await
import com.yy.mobile.repository.BaseHttpRepository
import com.yy.mobile.repository.HostProvider
import com.yy.mobile.util.log.Logger
import tv.athena.util.ProfileActions

private const val TAG = "MeTabDataHttpRepo"

class VoiceCashRepository: BaseHttpRepository() {
    /**
     * api is cast to PrilaRioApi below, so this type must match it.
     */
    override fun getClassType(): Class<*> {
        return PrilaRioApi::class.java
    }

    override fun getHostProvider(): HostProvider {
        return HomeMainHostProvider
    }

    /**
     * moduleName is passed on as given, null included.
     */
    suspend fun getVoiceCashEntrance(moduleName: String?): Boolean {
        Logger.d(TAG, "getVoiceCashEntrance")
        return (api as PrilaRioApi).getPrilaRio(moduleName).map {
            // The body is read into one UTF-8 string, logged, then parsed.
            val content = it.bytes().toString(Charsets.UTF_8)
            Logger.d(TAG, "getVoiceCashEntrance: $content")
            val status = ProfileActions.fromJson(content, SwitchStatus::class.java)
            status
        }.map {
            // Unlike LoveCashRepository, this checks no success field, so the parsed
            // SwitchStatus's isOpen flag is the result.
            it.isOpen
        }.await()
    }
}
