/*
 * A no-argument callback that logs its invocation and asks FriendService to run
 * requestAddFriendStrategy for the fragment's user id.
 */
package com.yy.mobile.plugin.dreamerhome.me

import friend.FriendService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager

class MoreListAddFriendAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$showMoreListDialog\$1\$1\$1", arrayOf<Any?>("invoke"))
        performAction()
    }

    private fun performAction() {
        LogInjectManager.info("Inject_UserInfoFragment\$showMoreListDialog\$1\$1\$1", arrayOf<Any?>("invoke"))
        val friendService = ServiceLocator.getService(FriendService::class.java)
        // A null service lookup makes the action a silent no-op.
        friendService?.requestAddFriendStrategy(fragment.userId)
    }
}
