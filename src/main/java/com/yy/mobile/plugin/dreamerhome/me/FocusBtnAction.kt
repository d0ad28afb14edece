/*
 * Toggles following of the fragment's uid through the fragment's focusUserViewModel. When the user
 * is already followed, it opens an OK/Cancel dialog whose FocusCancelListener does the unfollow.
 * Otherwise it sends a statistics event and follows at once.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import service.ServiceLocator
import statistics.StatisticsService

class FocusBtnAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleFocusBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        doInvoke()
    }

    fun doInvoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleFocusBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        val model = fragment.focusUserViewModel
        // A null view model counts as not followed, so the else branch runs. There the safe call
        // skips focus and only the statistics event goes out.
        if (model != null && model.isFocused(fragment.uid)) {
            // Already followed: ask before unfollowing
            (fragment.getDialogManager() as DialogManager).showOkCancelDialog(
                "\u662f\u5426\u53d6\u6d88\u5173\u6ce8\u8be5\u7528\u6237",
                true,
                FocusCancelListener(fragment)
            )
        } else {
            ServiceLocator.getService(StatisticsService::class.java)?.sendEventStatistic("60132359", "n2212")
            fragment.focusUserViewModel?.focus(fragment.uid)
        }
    }
}
