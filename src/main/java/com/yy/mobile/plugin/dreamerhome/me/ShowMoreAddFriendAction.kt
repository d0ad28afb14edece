/*
 * When invoked, logs and then asks FriendManager, found through ServiceLocator, to start the
 * add-friend flow for the fragment's uid. It skips ChatAddFriendAction's friend check, and a
 * missing service means nothing happens.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import friend.FriendManager
import service.ServiceLocator

class ShowMoreAddFriendAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$showMoreListDialog\$1\$1\$1", arrayOf<Any?>("invoke"))
        doInvoke()
    }

    fun doInvoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$showMoreListDialog\$1\$1\$1", arrayOf<Any?>("invoke"))
        ServiceLocator.getService(FriendManager::class.java)?.requestAddFriendStrategy(fragment.uid)
    }
}
