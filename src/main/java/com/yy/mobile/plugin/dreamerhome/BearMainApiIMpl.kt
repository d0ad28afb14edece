/*
 * Implements IBearMainApi by forwarding to GlobleActivityManager; @DartsRegister registers it as
 * that interface's provider.
 */
package com.yy.mobile.plugin.dreamerhome

import android.app.Activity
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ylink.bridge.coreapi.IBearMainApi
import com.yy.peiwan.util.GlobleActivityManager

@DartsRegister(dependent = IBearMainApi::class)
class BearMainApiIMpl : IBearMainApi() {
    override fun exitApplication() {
        GlobleActivityManager.exitApp()
    }

    /**
     * Returns whatever the lifecycle callback holds as visible, which may be null.
     */
    override fun getCurrentVisibleActivity(): Activity? {
        return GlobleActivityManager.getLifeCallback().visibleActivity
    }
}
