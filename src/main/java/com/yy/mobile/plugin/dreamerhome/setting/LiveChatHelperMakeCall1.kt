/*
 * Asks the live chat call helper obtained from DartsApi to call uid with mediaType; it does
 * nothing when no helper is found.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import livechat.ICallHelpLiveChat

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.makeCall(uid: Long, mediaType: String) {
    LogInjectManager.info("Inject_LiveChatHelper\$makeCall\$1", arrayOf("invokeSuspend"))
    DartsApi.getDartsNullable(ICallHelpLiveChat::class.java)?.makeCall(uid, mediaType)
}
