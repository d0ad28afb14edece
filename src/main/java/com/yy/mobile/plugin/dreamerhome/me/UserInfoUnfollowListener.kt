/*
 * Listener for the unfollow confirmation dialog of the fragment's user. Cancel only logs, while OK
 * sends an event statistic and then calls unfollow on the fragment's focusViewModel.
 */
package com.yy.mobile.plugin.dreamerhome.me

import dialog.DialogActions
import statistics.StatisticsService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager

class UserInfoUnfollowListener(private val fragment: UserInfoFragment) : DialogActions.ConfirmDialogListener {
    override fun onCancel() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleFocusBtn\$1\$1\$1\$1", arrayOf<Any?>("onCancel"))
    }

    override fun onOk() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleFocusBtn\$1\$1\$1\$1", arrayOf<Any?>("onOk"))
        ServiceLocator.getService(StatisticsService::class.java)?.sendEventStatistic("60132363", "n2212")
        // With a null focusViewModel the event is still sent, but nothing is unfollowed.
        fragment.focusViewModel?.unfollow(fragment.userId)
    }
}
