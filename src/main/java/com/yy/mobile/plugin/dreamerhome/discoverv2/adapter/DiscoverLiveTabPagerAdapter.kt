/*
 * Supplies one page per live tab, built from a list of TabEntity. setTabs replaces the list and
 * notifies the pager. getItem then builds a subscription fragment for tab id 2800 and a list
 * fragment for every other id, and records each in tabFragments by position. Pages are identified
 * by tab id: getItemId returns it, and getItemPosition uses it to find a LiveTabProvider page's
 * new index after a refresh.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import app.discover.DiscoverPageType
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.yy.core.home.bean.TabEntity
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.DiscoverLiveListFragment
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.DiscoverLiveSubscriptionFragment
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.LiveTabProvider
import com.yy.mobile.ui.widget.FixedPagerAdapter
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment

class DiscoverLiveTabPagerAdapter(mg: FragmentManager, private val pageType: DiscoverPageType) : FixedPagerAdapter(mg, 0) {

    companion object

    private val tabs = mutableListOf<TabEntity>()

    /**
     * Keyed by the position a fragment was created for. A later getItem for the same position
     * overwrites the entry, and setTabs never clears it, so an entry can remain after its tab is
     * gone.
     */
    private val tabFragments = hashMapOf<Int, Fragment>()

    /**
     * Returns null when pos is at or past the end of the list.
     */
    fun getTab(pos: Int): TabEntity? =
        if (pos < tabs.size) tabs[pos] else null

    /**
     * Returns the live map rather than a copy, so callers see fragments added later.
     */
    fun getTabFragments(): Map<Int, Fragment> = tabFragments

    /**
     * 设置直播tab栏标签，并重新设置fragment, 刷新ViewPager
     */
    fun setTabs(data: List<TabEntity>) {
        // Refilling the same list in place keeps tabs the only backing list. notifyDataSetChanged
        // then makes the pager call getItemPosition for each existing page.
        tabs.clear()
        tabs.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        Logger.d("DiscoverLiveTabPagerAdapter", "getItem-> position:$position")
        val tabId = tabs[position].id
        val fragment: BaseMainFragment = if (tabId == 2800) {
            // 订阅Tab(2800)需要特殊展示
            DiscoverLiveSubscriptionFragment.newInstance(tabId, position)
        } else {
            DiscoverLiveListFragment.newInstance(
                position, tabId, tabs[position].name, pageType.value, tabs[position].style
            )
        }
        tabFragments[position] = fragment

        return fragment
    }

    /**
     * Example: a tab with id 2801 gives 2801L, and a position past the end gives 0.
     */
    override fun getItemId(position: Int): Long {
        val entity = getTab(position)
        return if (entity != null) {
            entity.id.toLong()
        } else {
            0
        }
    }

    /**
     * Example: if the tabs change from ids [2800, 5, 7] to [7, 5], a page reporting 5 returns 1. A
     * page reporting 2800, or any page that is not a LiveTabProvider, returns POSITION_NONE and is
     * removed.
     */
    override fun getItemPosition(obj: Any): Int {
        if (obj is LiveTabProvider) {
            val tabId = obj.getTabIdentity()
            tabs.forEachIndexed { index, tabEntity ->
                if (tabId == tabEntity.id) {
                    return index
                }
            }
        }

        return POSITION_NONE
    }

    /**
     * Throws for a position outside the list.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].name
    }
}
