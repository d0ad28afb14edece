/*
 * Indicator title text with equal left and right padding and no vertical padding. Its typeface
 * follows the swipe between pages: it turns bold while its page scrolls in and returns to normal
 * only once its page has fully left. Only the typeface changes in these two hooks.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.widget

import display.ServiceLocator
import android.content.Context
import android.graphics.Typeface
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class DiscoverPagerTitleView(context: Context) : SimplePagerTitleView(context) {
    var minScale = 0.8f
        get() {
            LogInjectManager.info("Inject_DiscoverPagerTitleView", "getMinScale")
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_DiscoverPagerTitleView", "setMinScale", value)
            field = value
        }

    init {
        val padding = ServiceLocator.dp2px(context, 15.toDouble())
        setPadding(padding, 0, padding, 0)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        LogInjectManager.info(
            "Inject_DiscoverPagerTitleView",
            "onEnter",
            index,
            totalCount,
            enterPercent,
            leftToRight
        )

        // Any progress above zero makes the title bold, so it turns bold as soon as a swipe toward
        // its page begins.
        if (enterPercent > 0) {
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        LogInjectManager.info(
            "Inject_DiscoverPagerTitleView",
            "onLeave",
            index,
            totalCount,
            leavePercent,
            leftToRight
        )

        // Only a complete leave of exactly 1f restores normal weight, so a swipe that stops
        // partway leaves the title bold.
        if (leavePercent == 1f) {
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
