/*
 * When invoked as a no-argument function, looks up FriendManager through ServiceLocator and checks
 * whether the fragment's uid is a friend. A friend goes straight to chat through the fragment.
 * Anyone else goes through FriendManager's add-friend request flow. The class holds only the
 * fragment reference.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import friend.FriendManager
import service.ServiceLocator

class ChatAddFriendAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleChatAddFriendBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        doInvoke()
    }

    fun doInvoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleChatAddFriendBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        // A null service makes the safe-call check false, so the else branch runs. There the
        // second lookup also does nothing when the service is missing.
        val friendManager = ServiceLocator.getService(FriendManager::class.java)
        // Friends go straight to chat, everyone else gets a friend request first
        if (friendManager?.isMyFriend(fragment.uid) == true) {
            fragment.navigateToChat()
        } else {
            ServiceLocator.getService(FriendManager::class.java)?.requestAddFriendStrategy(fragment.uid)
        }
    }
}
