/*
 * Opens the customer service and feedback page through WebViewNavigator, but only when the context
 * is an Activity; any other context is logged as an error.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import navigation.WebViewNavigator
import service.ServiceLocator
import android.app.Activity
import android.content.Context
import com.yy.mobile.util.log.Logger

/**
 *  我的X页面
 *  个人中心   -> 客服与反馈
 */
class Go2CustomFeedbackAction : BaseAction() {

    override fun performAction(context: Context) {
        when (context) {
            is Activity -> {
                // The Activity is not passed to the navigator; the type check only gates the call.
                ServiceLocator.get(WebViewNavigator::class.java)?.apply {
                    toCustomServiceAndFeedBack()
                }
            }
            else -> {
                Logger.e("Action", "context must be Activity")
            }
        }
    }
}
