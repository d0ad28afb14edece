/*
 * Supplies this flavor's answers to YomiFuncDelegate: fixed feature flags and resources, startup
 * hooks that initialise notifications and register JavaScript bridge handlers, navigation to two
 * activities, and the gift tab fragment for a user card. Apart from the log tag, no member keeps
 * state. The game monitor switch is the one part with a flow. handleGameMonitor first syncs the
 * switch from the permission and the saved state. Its listener then saves each toggle, and when
 * permission is missing it shows a dialog whose dismissal calls handleGameMonitor again.
 */
package com.yy.mobile.plugin.dreamerhome.flavor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Switch

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.yy.common.javascript.JsMethodRegistry
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.game.GameMonitor
import com.yy.mobile.game.GamePermissionDialog
import com.yy.mobile.plugin.dreamerhome.discoverentertainment.DiscoverEntertainmentActivity
import com.yy.mobile.plugin.dreamerhome.me.GiftTabContainFragment
import com.yy.mobile.plugin.dreamerhome.pendant.PendantJsMethod
import com.yy.mobile.plugin.dreamerhome.safe.AccountSafeActivity
import com.yy.mobile.plugin.dreamerhome.utils.ActivityStarter
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.LogUtil

import core.notify.NotifyManager

import jsbridge.BridgeJsMethod
import jsmethod.ActionJsMethod
import jsmethod.CommonJsMethod
import jsmethod.DataJsMethod
import jsmethod.UiJsMethod

import permission.GamePermissionUtils

class YomiFuncApi : YomiFuncDelegate {

    private val tag = "YomiFuncApi"

    override fun isSupportDecoration():Boolean = true

    override fun isSupportCitrine(): Boolean = true
    override fun isSupportFamilySquare():Boolean = true

    /**
     * Null and non-positive levels are treated alike: a growthLevel of 5 returns 5, while 0 or
     * null returns null.
     */
    override fun getGrowLevel(user : ZyUserInfo):Int? {
        return if (user.growthLevel != null && (user.growthLevel ?: 0) > 0) user.growthLevel else null
    }

    override fun emptyShowTopic(): Boolean = true
    override fun emptyShowOutsidePublish(): Boolean = true

    override fun getDefaultLoveGiftIcon(): Int = R.drawable.ic_love_gift_bg

    override fun initNotify(application: Application) {
        NotifyManager.getInstance().init(application)
    }

    override fun handleGameMonitor(switch: Switch, context: Context) {
        val hasGrandPermissionFlag = GamePermissionUtils.hasPermission(context)
        val bSwitchToggle = GameMonitor.isSwitchOn()
        // The listener is detached before isChecked is set, so the programmatic change below does
        // not fire it and save or stop the monitor.
        switch.setOnCheckedChangeListener(null)
        LogUtil.info(tag, "handleGameMonitor permission:$hasGrandPermissionFlag switch:$bSwitchToggle")
        // The switch shows on only when permission is granted and the saved state is on. If
        // permission is missing, it shows off while the saved flag stays on.
        switch.isChecked = hasGrandPermissionFlag && bSwitchToggle
        if (hasGrandPermissionFlag && bSwitchToggle) {
            GameMonitor.enableMonitor(false)
        }
        switch.setOnCheckedChangeListener { v, isChecked ->
            LogUtil.info(tag, "setOnCheckedChangeListener isChecked: $isChecked")
            // The toggle is saved before the permission check, so turning it on is remembered even
            // while permission is still missing.
            GameMonitor.setSwitchOn(isChecked)
            if (isChecked) {
                val hasPermission = GamePermissionUtils.hasPermission(context)
                LogUtil.info(tag, "setOnCheckedChangeListener hasPermission: $hasPermission")
                if (!hasPermission) {
                    GamePermissionDialog(context)
                        .apply {
                            setOnConfirm {
                                GamePermissionUtils.requestPermission(context)
                            }
                            // Re-sync the switch with the permission state once the dialog closes
                            setOnDismissListener { handleGameMonitor(switch, context) }
                            show()
                        }
                }
            } else {
                // Turning the switch off stops monitoring at once, but turning it on does not
                // start monitoring in this listener.
                GameMonitor.stopMonitor()
            }
        }
    }

    override fun startGameMonitor(enable: Boolean){
        GameMonitor.enableMonitor(enable)
    }

    override fun initJsMethod() {
        JsMethodRegistry.register(BridgeJsMethod())
        JsMethodRegistry.register(UiJsMethod())
        JsMethodRegistry.register(DataJsMethod())
        JsMethodRegistry.register(CommonJsMethod())
        JsMethodRegistry.register(ActionJsMethod())
        JsMethodRegistry.register(PendantJsMethod())
    }

    override fun toAccountSafe(context: Activity) {
        val intent = Intent()
        intent.setClass(context, AccountSafeActivity::class.java)
        ActivityStarter.start(context, intent)
    }

    override fun getUserGiftTabs(): List<String> {
        return listOf("语音房")
    }

    /**
     * The uid and the default tab travel in the fragment's arguments bundle, which Android keeps
     * when it recreates the fragment.
     */
    override fun userGiftTabFragment(uid: Long, defTab: String): Fragment {
        LogUtil.info("YomiFuncApi", "#ucard# defTab:$defTab")
        return GiftTabContainFragment().apply {
            arguments = bundleOf("gift_key_uid" to uid, "GIFT_SUB_KEY" to defTab)
        }
    }

    override fun toEntertainmentActivity(context: Activity) {
        val intent = Intent()
        intent.setClass(context, DiscoverEntertainmentActivity::class.java)
        ActivityStarter.start(context, intent)
    }
}
