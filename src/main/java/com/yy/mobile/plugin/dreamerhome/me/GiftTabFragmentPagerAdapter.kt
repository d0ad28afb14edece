/*
 * Supplies the gift tab pages for a ViewPager, each tab an id and title, all shown for the user
 * ownerUid. addTab inserts a tab, skips duplicates and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, every existing page is then rebuilt. getItem maps tab ids
 * 0 to 5 to fragments that carry ownerUid, some with a built web URL, and any other id gets an
 * empty Fragment.
 */
package com.yy.mobile.plugin.dreamerhome.me

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.yy.common.util.AppEnvChecker
import com.yy.core.consts.Env
import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.dreamer.baseapi.common.DomainProvider
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftListFragmentWeb
import com.yy.mobile.util.log.LogUtil
import com.garvato.core.EnvUriSetting

/**
 * 礼物 TAB 的 ViewPager 适配器
 *
 */
class GiftTabFragmentPagerAdapter(fm: FragmentManager, private val ownerUid:Long) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val tabItems = mutableListOf<TabItem>()
    private val tabs = tabItems

    override fun getCount(): Int = tabItems.size

    override fun getItemId(position: Int): Long {
        val tabItem = tabItems[position]
        // The stable ID packs the tab id into the high 32 bits and the title hash into the low 32.
        // The mask stops a negative hash from sign-extending over the id, so id 2 with hash -1
        // gives 0x2FFFFFFFF.
        return (tabItem.id.toLong() shl 32) or (tabItem.title.hashCode().toLong() and 0xffffffffL)
    }

    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    override fun getItem(position: Int): Fragment {

        val tabItem = tabItems[position]
        when (tabItem.id) {
            1 -> {
                return EnterShowTabFragment().apply {
                    arguments = bundleOf("gift_key_uid" to ownerUid)
                }
            }
            2 -> {
                //普通礼物列表
                return GiftListFragmentWeb.newInstance(
                    true,
                    ownerUid
                )
            }
            0 -> {
                return TabWebFragmentV2().apply {
                    arguments = bundleOf("gift_key_uid" to ownerUid)

                }

            }
            3 -> {
                return TabWebFragmentV2().apply {
                    // The hat page uses the product domain only under the Product URI setting, and
                    // the test domain otherwise. isSelf is 1 when the logged-in uid equals
                    // ownerUid.
                    arguments = bundleOf(
                        "gift_key_uid" to ownerUid,
                        "TAB_WEB_URL" to "https://${if (Env.getInstance().uriSetting == Env.UriSetting.Product) DomainProvider.getInstance().hdYoDomain() else DomainProvider.getInstance().hdYoTestDomain()}/hd_yo_user_hat/index.html?uid=$ownerUid&isSelf=${if(LoginHelper.getUid()==ownerUid) 1 else 0}",
                    )
                }
            }
            4-> {
                return StarAlbumTabFragment().apply {
                    arguments = bundleOf("gift_key_uid" to ownerUid)
                }
            }
            5 -> {
                // The ServerTest flag is appended only in a test env whose URI setting is not
                // Product.
                val uri = if (AppEnvChecker.getInstance().isTestEnv()&&EnvUriSetting.getUriSetting() !=
                    EnvUriSetting.Product) "&ServerTest=1" else ""
                var url = "https://hd-activity.example/astro/10002561/actHonor?astroVersionId=-1&device=h5&uid=$ownerUid&size=md${uri}"
                return TabWebFragmentV2().apply {
                    arguments = bundleOf("gift_key_uid" to ownerUid,
                        "TAB_WEB_URL" to url)
                }

            }
            else -> {
                return Fragment()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence = tabItems[position].title

    fun addTab(id: Int, tabTitle: String, index: Int = -1) {
        val tabItem = TabItem(id, tabTitle)
        // Equality compares both id and title, so the same id with a different title is added
        // again.
        if (tabItems.contains(tabItem)) {
            LogUtil.i("GiftTabContainFragment", "addTab $tabTitle exists")
            return
        }
        // An index of -1, or any index past the end, appends the tab.
        if (index == -1 || index > tabItems.size) {
            tabItems.add(tabItem)
        } else {
            tabItems.add(index, tabItem)
        }
        notifyDataSetChanged()
    }

    data class TabItem(val id: Int, val title: String)

    companion object
}
