/*
 * A confirm-dialog listener that FocusBtnAction uses for unfollowing. Cancel only logs. OK sends a
 * statistics event and asks the fragment's focusUserViewModel to unfocus the uid.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import dialog.ConfirmDialog
import service.ServiceLocator
import statistics.StatisticsService

class FocusCancelListener(private val fragment: UserInfoFragment) : ConfirmDialog.Listener {
    override fun onCancel() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleFocusBtn\$1\$1\$1\$1", arrayOf<Any?>("onCancel"))
    }

    override fun onOk() {
        LogInjectManager.info("Inject_UserInfoFragment\$handleFocusBtn\$1\$1\$1\$1", arrayOf<Any?>("onOk"))
        ServiceLocator.getService(StatisticsService::class.java)?.sendEventStatistic("60132363", "n2212")

        // The view model is read when OK is pressed, not when the dialog opened, so a null model
        // at that moment skips the unfollow.
        fragment.focusUserViewModel?.unfocus(fragment.uid)
    }
}
