/*
 * A function object that logs through LogInjectManager and then has the fragment open chat, with
 * none of the friend check that ChatAddFriendAction makes.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager

class ChatBtnAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleChatBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        doInvoke()
    }

    fun doInvoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleChatBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        fragment.navigateToChat()
    }
}
