/*
 * Sends the user to a tapped mate's current channel, or offers a private chat instead. The mate's
 * channel is requested from the channel API. On a successful reply with inChannel set, statistics
 * are recorded and the channel is opened, but only when both channel ids are positive; otherwise
 * nothing happens. When the reply says the mate is not in a channel, a toast appears if the list
 * item still showed them in one, an event is logged, and GotoUserPersonalChatAction runs through
 * LoginChecker. A null or failed reply is only logged.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import navigation.ChannelNavigationApi
import statistic.StatisticApi
import service.ServiceLocator
import android.os.Bundle
import app.findgame.DorvoTorApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.auth.LoginChecker
import com.yy.core.wellato.HeartStatistics
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameMateInfo
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindUserChannelEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun DiscoverFriendsTabFragment.gotoUser(item: FindGameMateInfo) {
    LogInjectManager.info("Inject_DiscoverFriendsTabFragment${'$'}gotoUser${'$'}1", arrayOf<Any?>("invokeSuspend", Unit))
    // The request receives the continuation directly. It either returns the entity at once or
    // suspends until the API resumes it. A null result falls to the error branch.
    val res = suspendCoroutineUninterceptedOrReturn<FindUserChannelEntity?> { SmartFlyper.instance.create(DorvoTorApi::class.java).goUserChannel(item.uid!!, it) }
    if (res != null && res.isSuccess) {
        if (res.data != null && res.data!!.inChannel) {
            if (res.data!!.topSid > 0 && res.data!!.subSid > 0L) {
                // 在频道
                val bundle = ServiceLocator.getService(ChannelNavigationApi::class.java)
                    ?.appendExtraArgsWithBundleV3("", res.data!!.background, Bundle())
                HeartStatistics.instance().setChnEnt(55)
                // The event carries the mate's uid as aid, which is empty when uid is null, and
                // the two channel ids as strings.
                CoreManager.getCore(
                    StatisticApi::class.java
                ).sendEventStatistic(
                    "10516",
                    "0004",
                    mapOf(
                        "aid" to (item.uid?.toString() ?: ""),
                        "sid" to "${res.data!!.topSid}",
                        "ssid" to "${res.data!!.subSid}"
                    )
                )
                // Both service lookups use safe calls. If ChannelNavigationApi is not registered,
                // no bundle is built and no navigation happens. templateId is turned into a string
                // by concatenation.
                ServiceLocator.getService(ChannelNavigationApi::class.java)
                    ?.toChannel(context, res.data!!.topSid, res.data!!.subSid, "" + res.data!!.templateId, bundle)
            }
            // This returns even when an id is not positive, so an in-channel reply never falls
            // through to the chat path.
            return
        }
        // 不在频道
        if (item.inChannel == true) {
            // This toast only appears when the list still showed the mate in a channel, and it
            // tells the user the mate has already left the room.
            toast("该用户已经离开房间了")
        }
        if (item.uid != null) {
            CoreManager.getCore(
                StatisticApi::class.java
            ).sendEventStatistic(
                "10516",
                "0005",
            )
            // The chat action is wrapped by LoginChecker together with a key built from the same
            // two event codes.
            LoginChecker.check(
                GotoUserPersonalChatAction(this,item),
                "10516" + "_0005")
        }
    } else {
        // A null or unsuccessful response gives no user-facing feedback, only an error log with
        // the item.
        Logger.error("DiscoverFriendsTabFragment", "gotoUser  error item: $item")
    }
}
