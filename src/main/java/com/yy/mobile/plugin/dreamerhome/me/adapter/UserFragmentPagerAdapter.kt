/*
 * Supplies the pages of a user profile pager from an ordered tab list. addTab fills the list,
 * getItem builds one fragment per tab id, and dataEquals, getDataPosition and getItemData expose
 * the tabs to the OpenFragmentStatePagerAdapter base. The user is read only when the About page is
 * created, so onUpdateProfile must run first for that page to get the profile.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.plugin.dreamerhome.me.AboutMeFragment
import com.yy.mobile.plugin.dreamerhome.me.OpenFragmentStatePagerAdapter
import com.yy.mobile.plugin.dreamerhome.me.ProfileUpdateListener
import com.yy.mobile.plugin.dreamerhome.me.TabWebFragmentV2
import com.yy.mobile.plugin.dreamerhome.me.TeamTabWebFragment
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftListFragmentWeb
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import app.flavor.FlavorFuncApi
import constants.UrlConstants

class UserFragmentPagerAdapter constructor(fm: FragmentManager,
                                           private val uid: Long) :
    OpenFragmentStatePagerAdapter<UserFragmentPagerAdapter.TabItem>(fm), ProfileUpdateListener {

    /**
     * Stays null until onUpdateProfile runs, and is passed as is to AboutMeFragment.
     */
    private var user: ZyUserInfo? = null

    private val tabs = mutableListOf<TabItem>()

    // 传给子页面的嵌套滑动开关
    private var nestedScrollEnable = true

    // 送礼记录页面初始选中的子tab
    private var giftSubTabKey = "GIFT_SUB_DEF"

    /**
     * Chooses the page by tab id. Any id other than moments, about and gifts falls to the last
     * branch, which builds a web fragment.
     */
    override fun getItem(position: Int): Fragment {
        val item = tabs[position]
        if (item.id == TAB_ID_MOMENTS) {
            return createFragment(false)
        } else if (item.id == TAB_ID_ABOUT) {
            return AboutMeFragment.newInstance(uid, user, nestedScrollEnable)
        } else if (item.id == TAB_ID_GIFTS) {
            Logger.debug("UserFragmentPagerAdapter", "uid=$uid")
            // Under the ZW mask the gifts page is a web fragment. Otherwise it comes from
            // FlavorFuncApi, and an empty Fragment is returned when that API is not available.
            if (EnvironmentHelper.getMaskType() == MaskType.ZW) {
                return GiftListFragmentWeb.newInstance(nestedScrollEnable, uid)
            } else {
                return DartsApi.getDartsNullable(FlavorFuncApi::class.java)
                           ?.userGiftTabFragment(uid, giftSubTabKey)
                    ?: Fragment()
            }
        } else {
            // 关系页需要额外传入网页地址
            val args = Bundle()
            // Only the relationship tab gets a URL, built as RELATIONSHIP_URL followed by the uid,
            // plus a white background flag; every other id gets just the uid in a
            // TeamTabWebFragment.
            val fragment: BaseMainFragment = if (item.id == TAB_ID_RELATIONSHIP) {
                val url = UrlConstants.RELATIONSHIP_URL + uid
                Logger.debug("UserFragmentPagerAdapter", "relationship web page url->$url")
                args.putLong("gift_key_uid", uid)
                args.putString("TAB_WEB_URL", url)
                args.putBoolean("tab_web_background_white", true)
                TabWebFragmentV2()
            } else {
                args.putLong("gift_key_uid", uid)
                TeamTabWebFragment()
            }
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Builds the moments page through the ARouter path. If the fragment is already added, it
     * navigates once more with ignore set and returns that result even if it is also added, so
     * there is at most one retry.
     */
    private fun createFragment(ignore: Boolean = false): Fragment = (ARouter.getInstance().build(
        "/tabs/moments")
                                               .withLong("uid", uid)
                                               .withBoolean("refreshEnable", false)
                                               .withInt("emptyAlign", 1)
                                               .withBoolean("emptyShowOutsidePublish",
                                                            (DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.emptyShowOutsidePublish()
                                                                ?: false))
                                               .withBoolean("emptyShowTopic",
                                                            (DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.emptyShowTopic()
                                                                ?: false))
                                               .withBoolean("nested_scroll_enable",
                                                            nestedScrollEnable)
        .navigation() as Fragment)
        .let {
            Logger.info("UserFragmentPagerAdapter",
                        "createFragment:$it")
            if (!ignore && it.isAdded) {
                Logger.warn("UserFragmentPagerAdapter", "$it is Added")
                createFragment(true)
            } else {
                it
            }
        }

    override fun onUpdateProfile(user: ZyUserInfo) {
        this.user = user
    }

    /**
     * Tabs are compared as whole TabItem values, so the same id with another title is added again.
     * An index from 0 to the size inserts there; -1 or a larger index appends, e.g. with 2 tabs,
     * index 5 lands at position 2.
     */
    fun addTab(id: Int, tabTitle: String, index: Int = -1) {
        val newItem = TabItem(id, tabTitle)
        if (tabs.contains(newItem)) {
            Logger.info("UserFragmentPagerAdapter", "addTab $tabTitle exists")
            return
        }
        if (index != -1 && index <= tabs.size) {
            tabs.add(index, newItem)
        } else {
            tabs.add(newItem)
        }
        notifyDataSetChanged()
    }

    /**
     * Matches by id alone, unlike addTab and getDataPosition, which compare id and title; a null
     * newData never matches.
     */
    override fun dataEquals(oldData: TabItem, newData: TabItem?): Boolean {
        return newData?.id == oldData.id
    }

    /**
     * Returns -1 when the tab is no longer in the list.
     */
    override fun getDataPosition(data: TabItem): Int {
        return tabs.indexOf(data)
    }

    override fun getItemData(position: Int): TabItem {
        return tabs[position]
    }

    /**
     * The loop does not stop at the first match, so with repeated ids the last index wins; the
     * result is null when no tab has the id.
     */
    fun getTabIndex(id: Int): Int? {
        var index: Int? = null
        for (i in tabs.indices) {
            if (tabs[i].id == id) {
                index = i
            }
        }
        return index
    }

    /**
     * A null index is false; otherwise the index must equal the position that getTabIndex finds
     * for the id.
     */
    fun isTabIndex(index: Int?, id: Int): Boolean {
        if (index == null) {
            return false
        }
        return index == getTabIndex(id)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].title
    }

    data class TabItem constructor(val id: Int, val title: String)

    companion object {
        const val TAB_ID_ABOUT = 0
        const val TAB_ID_MOMENTS = 1
        const val TAB_ID_GIFTS = 2
        const val TAB_ID_RELATIONSHIP = 4
    }
}
