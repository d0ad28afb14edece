/*
 * Opens a private chat with the chosen mate when invoked; gotoUser hands it to LoginChecker rather
 * than calling it directly.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import navigation.ImDialogService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameMateInfo

internal class GotoUserPersonalChatAction(
    private val fragment: DiscoverFriendsTabFragment,
    private val item: FindGameMateInfo
) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_DiscoverFriendsTabFragment${'$'}gotoUser${'$'}1${'$'}1", arrayOf<Any?>("invoke"))
        // This uses the fragment's context, the mate's uid as a Long, and a fixed value of 9 as
        // the third argument. uid must be non-null here.
        ServiceLocator.getService(ImDialogService::class.java).toPersonalChatActivity(
            fragment.requireContext(), item.uid!!.toLong(), 9
        )
    }
}
