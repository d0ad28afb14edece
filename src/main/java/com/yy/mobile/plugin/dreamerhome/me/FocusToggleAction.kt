/*
 * A no-argument callback that toggles follow state for the fragment's user. For a user who is
 * already followed, it opens an OK/Cancel dialog whose listener does the unfollow. For any other
 * user, it sends an event statistic and follows right away.
 */
package com.yy.mobile.plugin.dreamerhome.me

import statistics.StatisticsService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.baseui.widget.dialog.DialogManager

class FocusToggleAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleFocusBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        performAction()
    }

    private fun performAction() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleFocusBtn\$1\$1\$1", arrayOf<Any?>("invoke"))
        // With a null focusViewModel this check is false, so the else branch runs: the event is
        // still sent, but the follow call is skipped.
        if (fragment.focusViewModel?.isFocused(fragment.userId) == true) {
            (fragment.dialogManager as DialogManager).showOkCancelDialog(
                "是否取消关注该用户",
                true,
                UserInfoUnfollowListener(
                    fragment
                )
            )
        } else {
            ServiceLocator.getService(StatisticsService::class.java)?.sendEventStatistic("60132359", "n2212")
            fragment.focusViewModel?.follow(fragment.userId)
        }
    }
}
