/*
 * Hosts a two-page pager, with recently visited channels and collected channels, under a sliding
 * tab strip. handleStatusBar keeps the status bar height, and onCreate then uses it as the action
 * bar's top margin. onCreate also wires the pager to the lazily built tab list and binds the tab
 * strip to that pager.
 */
package com.yy.mobile.plugin.dreamerhome.trace.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.utils.DimenUtils
import com.yy.mobile.util.ScreenHelper
import com.yy.peiwan.baseui.BaseActivity
import com.yy.peiwan.util.StatusBarUtil

class EvriVioActivity : BaseActivity() {
    /**
     * Built once on first access, so the adapter always hands out these same fragment instances;
     * each pair's first is the tab title and second is the page.
     */
    private val tabFragments by lazy {
        arrayOf(
            getString(R.string.tabs_last_visit) to EvriVioFragment(),
            getString(R.string.tabs_my_collect) to MyCollectedChannelFragment()
        ) }
    private var statusBarHeight = 0

    /**
     * Makes the status bar translucent and styled, keeps its height for the action bar offset and
     * returns false.
     */
    override fun handleStatusBar(height: Int): Boolean {
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setStatusBarStyle(this)
        statusBarHeight = height

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar is pushed down by the stored height; if handleStatusBar has not run by
        // now, the margin stays 0.
        setContentView(R.layout.activity_channel_trace)
        (findViewById<View>(R.id.action_bar).layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight


        findViewById<ViewPager>(R.id.vp).adapter = object :
            FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return tabFragments.size
            }

            override fun getItem(position: Int): Fragment {
                return tabFragments[position].second
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabFragments[position].first
            }
        }


        // Each tab gets half of the screen width in dp after taking 30 off, e.g. a 390 dp screen
        // gives (390 - 30) / 2 = 180 dp per tab.
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTabWidth((DimenUtils.pxToDp(context, ScreenHelper.getScreenInfo().width)-30).toFloat()/2.toFloat())    //设置Tab的宽度
        // Bound after the pager has its adapter so the strip can read the page count and titles.
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(findViewById<ViewPager>(R.id.vp))

        findViewById<ViewPager>(R.id.vp).setCurrentItem(0, true)
    }
}
