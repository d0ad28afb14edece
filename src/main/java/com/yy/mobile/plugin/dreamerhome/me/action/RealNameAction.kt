/*
 * Checks whether the user has passed real-name authentication, then either runs the wrapped action
 * or opens the real-name authentication page through WebViewNavigator.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import navigation.WebViewNavigator
import profile.ProfileCoreKey
import service.ServiceLocator
import android.content.Context
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * RealNameAction.
 * 实名认证结果的actioin
 */
class RealNameAction(private val action: Action) : BaseAction() {
    override fun performAction(context: Context) {
        // The subscription goes to addDisposable so that BaseAction can dispose it. If no
        // ProfileCoreKey service is found, nothing is subscribed and neither branch runs.
        addDisposable(
            //是否实名认证
            ServiceLocator.get(ProfileCoreKey::class.java)
            ?.isRealNameAuth()?.onTerminateDetach()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { success ->
                    Logger.d("Action", "RealNameAction success->$success")
                    // Runs on the main thread because of observeOn. On error only a log entry is
                    // written and no branch runs.
                    if (success) {
                        action.performAction(context)
                    } else {
                        ServiceLocator.get(WebViewNavigator::class.java)?.toRealNameAuth(context)
                    }
                },
                { error ->
                    Logger.e("Action", "RealNameAction error->$error")
                },
            ),
        )
    }
}
