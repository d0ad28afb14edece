/*
 * Pages the top-level discover sub-tabs. An item keyed "live" gets a live-tab fragment, and every
 * other item gets a friends-tab fragment. setList rebuilds only when the incoming list differs
 * from the current one. getItemPosition always returns POSITION_NONE, so every refresh makes the
 * pager drop all pages and recreate them through getItem.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.yy.core.discover.bean.TabItemData
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends.DiscoverFriendsTabFragment
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.DiscoverLiveTabFragment
import com.yy.mobile.util.log.Logger

class DiscoverSubTabAdapter(
    manager: FragmentManager
) : FragmentStatePagerAdapter(manager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    private val tag = DiscoverSubTabAdapter::class.java.simpleName

    private val tabList: MutableList<TabItemData?> = mutableListOf()
    private val fragmentCache = hashMapOf<Int, Fragment>()

    fun setList(data: List<TabItemData?>) {
        // List equality compares element by element, so resending equal tab data skips the
        // rebuild.
        if (tabList != data) {
            Logger.d(tag, "setList-> refresh tab")
            tabList.clear()
            tabList.addAll(data)
            notifyDataSetChanged()
        } else {
            Logger.d(tag, "setList-> is same data")
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        Logger.d(tag, "destroyItem-> position:$position")
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        val data = tabList[position]
        val key = data?.key
        // Only a non-null item whose key is exactly "live" gets the live fragment. Null items,
        // "friends" and any unknown key all fall back to the friends fragment.
        val fragment = if (data != null && key != "friends" && key == "live") {
            DiscoverLiveTabFragment.newInstance()
        } else {
            DiscoverFriendsTabFragment.newInstance()
        }

        // Replaces any fragment cached earlier for this position.
        fragmentCache[position] = fragment
        return fragment
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Requires a non-null item at the position, because the !! throws on null.
        return tabList[position]!!.value
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Logger.d(tag, "instantiateItem-> position:$position")
        return super.instantiateItem(container, position)
    }

}
