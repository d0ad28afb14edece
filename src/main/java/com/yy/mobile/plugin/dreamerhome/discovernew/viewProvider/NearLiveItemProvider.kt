/*
 * Binds a horizontal row of nearby live rooms. Each bind takes up to the first ten entries of
 * nearList, wraps them with 1-based positions and sets them on a new DiscoverNearLiveAdapter. A
 * click runs through the login check. If the room has both sid and ssid, it sets the channel entry
 * mode and opens the channel. In every case it sends a statistic with the anchor, channel ids,
 * business type and position.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.auth.LoginChecker
import com.yy.core.wellato.HeartStatistics
import com.yy.mobile.plugin.dreamerhome.discovernew.adapter.DiscoverNearLiveAdapter
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.LivingBeanWithPos
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhome.discovernew.itemdecoration.DiscoverNearLiveItemDecoration
import com.yy.mobile.plugin.dreamerhomex.R
import discover.items.NearLiveItemEntity
import navigation.ChannelNavigationApi
import statistic.StatisticApi
import service.ServiceLocator

class NearLiveItemProvider : BaseItemProvider<MultiItemEntity>() {
    override val itemViewType: Int
        get() {
            return DiscoverItemNewType.ITEM_TYPE_NEAR_LIVE.type
        }

    override val layoutId: Int
        get() {
            return R.layout.tabs_discover_near_live_container
        }

    override fun convert(helper :BaseViewHolder, item: MultiItemEntity){
        if(item is NearLiveItemEntity){
            val recyclerView = helper.getView<RecyclerView>(R.id.rcv_near_live)
            recyclerView.apply {
                layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            }
            // Decorations from an earlier bind of this recycled view are cleared before a new one
            // is added, so the spacing does not build up.
            if (recyclerView.itemDecorationCount > 0) {
                val itemCount: Int = recyclerView.itemDecorationCount
                for (i in 0 until itemCount) {
                    recyclerView.removeItemDecorationAt(i)
                }
            }
            recyclerView.addItemDecoration(DiscoverNearLiveItemDecoration())
            val discoverNearLiveAdapter = DiscoverNearLiveAdapter()
            recyclerView.adapter = discoverNearLiveAdapter

            // Caps the count at ten so subList stays in range. Example: 14 rooms give num 10,
            // indices 0–9; 3 rooms give all three.
            var num = item.nearList.size
            if(num > 10) {
                num = 10
            }

            // 取前10条数据
            val list = item.nearList.subList(0, num).toList()

            // 设置数据，并包含位置信息pos
            val wrapperList = list.mapIndexed { index, bean ->
                LivingBeanWithPos(bean, index + 1) // 位置从1开始
            }
            // The wrapped list is a copy of the sublist, so later changes to nearList do not reach
            // the adapter.
            discoverNearLiveAdapter.setNewInstance(wrapperList)

            discoverNearLiveAdapter.setOnItemClickListener { adapter, view, position ->
                LoginChecker.loginCheckWithApi({

                    // The room is read from the adapter, not nearList, so the position matches the
                    // capped list that is shown.
                    val liveBean = discoverNearLiveAdapter.getItem(position).bean
                    // Navigation needs both ids. The statistic below is still sent when one is
                    // missing, and null fields become the string "null".
                    if(liveBean.sid != null && liveBean.ssid !=null)
                    {
                        HeartStatistics.instance().setChnEnt(17)// 频道进入方式
                        // The null is typed as String? so the call resolves to the overload taking
                        // a String in that slot.
                        ServiceLocator.getService(ChannelNavigationApi::class.java)?.toChannel(recyclerView.context, liveBean.sid!!, liveBean.ssid!!, null as String?)
                    }
                    // rcmd_pstn_id is 1-based: position 0 reports "1", matching the position stored in
                    // LivingBeanWithPos.
                    ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("11401", "0012", mapOf(
                        "aid" to liveBean.uid.toString(),
                        "sid" to liveBean.sid.toString(),
                        "ssid" to liveBean.ssid.toString(),
                        "prod_id" to liveBean.ftsBusinessType.toString(),
                        "rcmd_pstn_id" to (position + 1).toString()))

                }, "11401_0012")
            }
        }
    }
}
