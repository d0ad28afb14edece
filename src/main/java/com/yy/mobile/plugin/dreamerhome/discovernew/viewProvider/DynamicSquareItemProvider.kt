/*
 * Binds a horizontal strip of post thumbnails. Each bind keeps at most ten posts from item.list
 * that have a video cover or pictures, wraps them with their 0-based index, and gives them to a
 * new DiscoverDynamicSquareAdapter. The click handler runs through the login check, sends a
 * statistic and opens the moment detail page. The inner RecyclerView gets a new horizontal layout
 * manager, a fresh decoration and the adapter on every bind.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.auth.LoginChecker
import com.yy.core.discover.bean.PostsItem
import com.yy.mobile.plugin.dreamerhome.discovernew.adapter.DiscoverDynamicSquareAdapter
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.PostItemWithPos
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhome.discovernew.itemdecoration.DiscoverNearLiveItemDecoration
import com.yy.mobile.plugin.dreamerhomex.R
import discover.items.DynamicSquareItemEntity
import navigation.WebViewNavigator
import statistic.StatisticApi
import service.ServiceLocator

class DynamicSquareItemProvider : BaseItemProvider<MultiItemEntity>() {

    override val itemViewType: Int
        get() {
            return DiscoverItemNewType.ITEM_TYPE_DYNAMIC_SQUARE.type
        }

    override val layoutId: Int
        get() {
            return R.layout.tabs_discover_dynamic_square_container
        }

    override fun convert(helper :BaseViewHolder, item: MultiItemEntity){
        if(item is DynamicSquareItemEntity){
            val adapter = DiscoverDynamicSquareAdapter()
            // The click handler reads this list by adapter position, so it must keep the same
            // order and size as wrapperList.
            var datas = ArrayList<PostsItem>()
            for(itemPost in item.list) {
                // Scanning stops once ten posts are kept, and skipped posts do not count. Example:
                // with 15 posts where only the 3rd has no media, posts 1–11 are read and 10 are
                // kept.
                if(datas.size < 10) {
                    // A post is dropped only when both videoPic and picList are null or empty.
                    // Either one is enough to keep it.
                    if((itemPost.videoPic.isNullOrEmpty() && itemPost.picList.isNullOrEmpty()).not()) {
                        datas.add(itemPost)
                    }
                }else {
                    break
                }
            }

            // 设置绑定数据
            val wrapperList = mutableListOf<PostItemWithPos>()
            // Indices start at 0 here, in the same order as datas.
            datas.forEachIndexed { index, post ->
                wrapperList.add(PostItemWithPos(post, index))
            }
            adapter.setNewInstance(wrapperList)

            adapter.setOnItemClickListener{ adapter, view, position ->
                LoginChecker.loginCheckWithApi({
                    ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("11401","0016", mapOf("dynm_id" to datas[position].id.toString()))
                    val activity = context
                    if (activity is Activity) {
                        // A missing id or uid is sent as 0L. Nothing opens when the navigator
                        // service is null or the context is not an Activity.
                        ServiceLocator.getService(WebViewNavigator::class.java)?.toMomentDetail(activity, datas[position].id ?: 0L, datas[position].uid ?: 0L)
                    }
                }, "11401_0016")
            }

            val rcvDynamicSquare = helper.getView<RecyclerView>(R.id.rcv_dynamic_square)
            rcvDynamicSquare.apply {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            }
            // Decorations left by an earlier bind of this recycled view are removed before one is
            // added, so the spacing does not stack.
            if (rcvDynamicSquare.itemDecorationCount > 0) {
                val itemCount: Int = rcvDynamicSquare.itemDecorationCount
                for (i in 0 until itemCount) {
                    rcvDynamicSquare.removeItemDecorationAt(i)
                }
            }
            rcvDynamicSquare.addItemDecoration(DiscoverNearLiveItemDecoration())
            // Setting a new adapter on each bind replaces whatever list a recycled holder showed
            // before.
            rcvDynamicSquare.adapter = adapter
        }
    }
}
