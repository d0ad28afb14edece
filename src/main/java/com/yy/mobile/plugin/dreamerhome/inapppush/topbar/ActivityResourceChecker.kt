/*
 * Decides whether an activity may host an in-app top popup. isAvailable runs checkWhiteList, which
 * tries the blacklist first, then the accepted base activity types, then the whitelist. When an
 * activity passes, the hash of its Resources object is stored, so a later activity with the same
 * hash also passes. getAvailableTopActivity applies this check to the activity manager's top
 * activity, and alwaysAvailable skips every check.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.topbar

import android.app.Activity
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.yy.immersion.ImmersionActivity
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseActivity
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.util.GlobleActivityManager

/**
 * 页面检查器，判断是否可以弹窗
 */
class ActivityResourceChecker(private val alwaysAvailable: Boolean = false) {
    /**
     * Hash of the Resources of the last activity that passed checkWhiteList; it is only
     * overwritten when another activity passes.
     */
    private var resourceHash: Int = 0
    private val blackList = ArrayList<String>() // 黑名单
    private val whiteList = mutableListOf<String>("LoveBoostFlutterActivity") // 白名单

    /**
     * 检查activity是否在白名单或继承至BaseActivity
     */
    private fun checkWhiteList(activity: Activity): Boolean {
        // The blacklist is checked first, so it overrides the base types and the whitelist.
        // Matching is a substring test on the full class name.
        blackList.forEach {
            if (activity.componentName.className.contains(it)) return false
        }

        if (activity is BaseActivity
            || activity is BaseCompatActivity
            || activity is ImmersionActivity
            || activity is RxAppCompatActivity
        ) {
            return true
        }

        // Substring matching means the entry "LoveBoostFlutterActivity" also accepts any class
        // whose name merely contains it.
        whiteList.forEach {
            if (activity.componentName.className.contains(it))return true
        }
        return false
    }

    /**
     * 获取Activity
     */
    fun getAvailableTopActivity(): Activity? {
        GlobleActivityManager.getLifeCallback().topActivity()?.let {
            if (isAvailable(it)) return it
        }
        return null
    }

    /**
     * 判断是否有弹窗的条件
     */
    fun isAvailable(activity: Activity): Boolean {
        if (alwaysAvailable) return true
        val isSave = checkWhiteList(activity)
        if (isSave) {
            // The hash is updated before logging, so the log shows the current activity's hash
            // whenever the check passed.
            resourceHash = activity.resources.hashCode()
        }
        Logger.info("InAppTopFloatPushViewController", "check ${activity.localClassName} isAvailable: $isSave resource:$resourceHash hashCode:${activity.resources.hashCode()}")
        // Example: activity B fails checkWhiteList but returns the same Resources hash as the last
        // passing activity A, so B is still reported available.
        return isSave || resourceHash == activity.resources.hashCode()
    }

    /**
     * 新增白名单
     */
    fun updateWhiteList(className: String) {
        whiteList.add(className)
    }

    fun updateBlackList(className: String) {
        blackList.add(className)
    }
}
