package com.yy.mobile.plugin.dreamerhome.me.repository

import api.UserChannelApi
import com.yy.mobile.repository.BaseYypRepository
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable

/**
 * The channel a user is in now (the profile page's "visit the room" lookup). A failed reply becomes
 * onError; a user in no channel gives an empty UserInChannel (topsid 0).
 */
internal class UserChannelRepository : BaseYypRepository() {

    override fun getClassType(): Class<*> = UserChannelApi::class.java

    fun getUserInTopChannel(uid: Long): Observable<UserInChannel> {
        Logger.info(TAG, "getUserInTopChannel $uid")
        return api<UserChannelApi>().getUserInTopChannel(uid).map { rsp ->
            if (!rsp.isSuccess) throw RuntimeException("yyp failed: $rsp")
            rsp.data?.let { UserInChannel(it.topsid, it.subsid, it.templateId, it.text ?: "", it.roomType) }
                ?: UserInChannel()
        }
    }

    companion object {
        private const val TAG = "UserChannelRepository"
    }
}
