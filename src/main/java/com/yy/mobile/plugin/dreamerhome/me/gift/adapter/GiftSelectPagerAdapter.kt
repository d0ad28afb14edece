/*
 * Supplies one GiftListFragmentWeb page per gift tab to a ViewPager and takes the page titles from
 * the same tab list. Each fragment is built once per position, gets the uid, its position and the
 * nested-scroll flag as arguments, and is then reused from a map.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.flavor.FlavorFuncApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftListFragmentWeb

class GiftSelectPagerAdapter(
    fm: FragmentManager,
    private var uid: Long,
    private var nestedScrollEnable: Boolean
) :
    FragmentStatePagerAdapter(fm) {

    private val fragments = HashMap<Int, Fragment>()

    /**
     * Falls back to two fixed titles when FlavorFuncApi or its tab list is absent. The list is
     * read once at construction and drives both the page count and the titles.
     */
    private val tabs = DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.userGiftTabs?:mutableListOf("语音房","交友房")

    override fun getCount(): Int {
        LogInjectManager.info("Inject_GiftSelectPagerAdapter", arrayOf<Any?>("getCount"))
        return tabs.size
    }

    override fun getItem(pos: Int): Fragment {
        LogInjectManager.info("Inject_GiftSelectPagerAdapter", arrayOf<Any?>("getItem", pos))
        // Returning the cached instance keeps one fragment per position for the adapter's whole
        // lifetime.
        var fragment = fragments[pos]
        if (fragment == null) {
            val bundle = Bundle()
            bundle.putLong("gift_key_uid", uid)
            bundle.putInt("gift_pos", pos)
            bundle.putBoolean("nested_scroll_enable", nestedScrollEnable)
            fragment = GiftListFragmentWeb()
            fragment.arguments = bundle
            fragments[pos] = fragment
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        LogInjectManager.info("Inject_GiftSelectPagerAdapter", arrayOf<Any?>("getPageTitle", position))
        // Indexes the tab list directly, so a position outside getCount throws.
        return tabs[position]
    }

}
