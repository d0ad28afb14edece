/*
 * Looks up LiveChatService through DartsApi and asks it to call a user with the given media type.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import livechat.LiveChatService
import com.yy.android.sniper.api.darts.DartsApi

private suspend fun makeCall(uid: Long, mediaType: String) {
    // When getDartsNullable returns null, no call is made and no error is raised.
    DartsApi.getDartsNullable(LiveChatService::class.java)?.makeCall(uid, mediaType)
}
