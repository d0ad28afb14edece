/*
 * A no-argument callback that logs each invocation and then asks the given fragment to start
 * contacting its user through invokeContactUser.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager

class ChatButtonAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleChatBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        performAction()
    }

    private fun performAction() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleChatBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        fragment.invokeContactUser()
    }
}
