/*
 * Binds the discover feed's rank entrance row, which holds a week star panel and a shenhao panel,
 * each shown or hidden by a flag on the entity. For each enabled panel, convert makes its
 * container visible, attaches a click handler that opens the panel's H5 page and sends a statistic
 * event, then fills the panel's TabsRankView with up to three image strings from one of the two
 * private helpers. A disabled panel's container is set to GONE, so it takes no space in the row.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider

import android.app.Activity
import android.view.View
import app.flavor.HomeFunApi
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.discover.bean.ListItem
import com.yy.core.discover.bean.ShenhaoRankBean
import com.yy.core.discover.bean.WeekStarEntity
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhome.discovernew.view.TabsRankView
import com.yy.mobile.plugin.dreamerhomex.R
import discover.items.RankEntranceItemEntity
import service.ServiceLocator
import statistic.StatisticApi

class RankEntranceItemProvider : BaseItemProvider<MultiItemEntity>() {
    override val itemViewType: Int
        get() = DiscoverItemNewType.ITEM_TYPE_RANK_ENTRANCE.type

    override val layoutId: Int
        get() = R.layout.tabs_layout_rank_entrance

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Items of any other type are left unbound.
        if (item is RankEntranceItemEntity) {
            val mTabsRankWeekView = helper.getView<TabsRankView>(R.id.view_week_star_rank)

            if (item.weekEnabled) {
                helper.getView<View>(R.id.rl_week_star_rank).visibility = View.VISIBLE
                // A new listener is set on every bind and replaces the one from the previous item.
                mTabsRankWeekView.setOnClickListener(View.OnClickListener {
                    WebViewLauncher.open(
                        context as Activity,
                        ServiceLocator.getService(
                            HomeFunApi::class.java
                        ).starWeekRankH5Url
                    )
                    // Both panels send event "11401": this panel sends sub id "0007" and the
                    // shenhao panel sends "0006".
                    ServiceLocator.getService(StatisticApi::class.java)
                        .sendEventStatistic(
                            "11401",
                            "0007"
                        )
                })
                // When data is null, setAvatarList is not called and the view keeps the list it
                // last received.
                if (item.weekStarEntity.data != null) {
                    val avatars: MutableList<String> = collectWeekStarAvatars(
                        item.weekStarEntity
                    )
                    mTabsRankWeekView.setAvatarList(avatars)
                }
            } else {
                helper.getView<View>(R.id.rl_week_star_rank).visibility = View.GONE
            }

            if (item.shenhaoEnabled) {
                helper.getView<View>(R.id.rl_shenhao_rank).visibility = View.VISIBLE
                val mTabsRankView2 = helper.getView<TabsRankView>(R.id.view_shenhao_rank)
                mTabsRankView2.setOnClickListener(View.OnClickListener {
                    WebViewLauncher.open(
                        context as Activity,
                        ServiceLocator.getService(
                            HomeFunApi::class.java
                        ).shenhaoRankH5Url
                    )
                    ServiceLocator.getService(StatisticApi::class.java)
                        .sendEventStatistic(
                            "11401",
                            "0006"
                        )
                })
                // Besides non-null data, the bean's result must be 0, and the helper checks this
                // again.
                if (item.shenhaoRankBean.result == 0 && item.shenhaoRankBean.data != null) {
                    val logos: MutableList<String> = collectShenhaoLogos(
                        item.shenhaoRankBean
                    )
                    mTabsRankView2.setAvatarList(logos)
                }
            } else {
                helper.getView<View>(R.id.rl_shenhao_rank).visibility = View.GONE
            }
        }
    }

    // Distinct avatars of the week star list, at most three
    private fun collectWeekStarAvatars(entity: WeekStarEntity): MutableList<String> {
        // This is a var because the trim below replaces it with a sublist.
        var result: MutableList<String> = mutableListOf()
        if (entity.data != null) {
            for (item in entity.data!!.toMutableList()) {
                // A null entry or null avatar counts as "", so at most one empty string is added.
                // Duplicates are dropped before the trim: for example, avatars a, b, a, c, d give
                // a, b, c, d, which is then cut to a, b, c.
                if (!result.contains(item?.avatar ?: "")) {
                    result.add(item?.avatar ?: "")
                }
            }
            if (result.size > 3) {
                // subList returns a view backed by the longer list, not a copy.
                result = result.subList(0, 3)
            }
        }
        return result
    }

    // Logos of the first three entries of the rank list
    private fun collectShenhaoLogos(bean: ShenhaoRankBean): MutableList<String> {
        val result: MutableList<String> = mutableListOf()
        val avatars: MutableList<String> = mutableListOf()
        if (bean.result == 0 && bean.data != null && bean.data!!.list != null) {
            // The list is cut to its first three entries before logos are read, so duplicate logos
            // stay. For example, five entries give the logos of entries one to three.
            val shenhaoRankList: List<ListItem?> =
                (if (bean.data!!.list!!.size > 3) bean.data!!.list!!.subList(
                    0,
                    3
                ) else bean.data!!.list)!!.toMutableList()
            for (item in shenhaoRankList) {
                // A null entry or null logo adds "", so the result keeps one slot per entry.
                val logo = item?.logo ?: ""
                result.add(logo)
            }
        }
        return result
    }
}
