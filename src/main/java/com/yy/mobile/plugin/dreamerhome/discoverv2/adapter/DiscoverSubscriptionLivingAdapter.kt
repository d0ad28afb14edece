/*
 * Binds live subscribed rooms into ChannelEntertainmentView rows and opens a room's channel when
 * its row is tapped. Each row's height is set from the preview image height. A tap is throttled
 * and then run as a posted click task. That task reports the item to MatrixService, builds extra
 * arguments from the item's sid, ssid and this adapter's tabId, adds channel_biz, and navigates to
 * the channel. Attach events are passed on to the holder after the base adapter handles them.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import matrix.MatrixService

import android.os.Bundle

import com.yy.core.home.bean.RecommendItem
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.BaseVideoPreviewViewHolder
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.KtExtentionsUtil.throttleFirstClick
import com.yy.peiwan.util.RecycleQuickAdapter
import com.yy.peiwan.widget.ChannelEntertainmentView
import service.ServiceLocator

class DiscoverSubscriptionLivingAdapter(private val tabId: Int) :
    RecycleQuickAdapter<RecommendItem, BaseVideoPreviewViewHolder>(R.layout.tabs_item_channel_entertainment) {

    companion object {}

    override fun bindItemView(holder: BaseVideoPreviewViewHolder, item: RecommendItem) {
        // Example: the third row gets "home_tab_list_item_2".
        holder.itemView.contentDescription = "home_tab_list_item_" + holder.adapterPosition
        // Assigning the params back after changing the height makes the view request a new layout
        // with that height.
        holder.itemView.layoutParams = holder.itemView.layoutParams.also {
            it.height = BaseVideoPreviewViewHolder.getImageHeight()
        }

        val view = holder.itemView
        when (view) {
            is ChannelEntertainmentView -> {
                view.setData(item)
                holder.bindView(item)
                // Subscribes on every bind. The 500 ms throttle keeps the first tap and drops
                // repeat taps within that window.
                view.throttleFirstClick(500)
                    .subscribe {
                        PluginDispatcher.getInstance().postClickTask {
                            val matrixService = ServiceLocator.get(MatrixService::class.java)
                            matrixService.reportMatrixEvent(item)
                            // Example: tabId 12 gives "37-12".
                            val from = "37-$tabId"
                            // Passes null when templateId is null, and its string form otherwise.
                            val sidString = if (item.templateId == null) {
                                null
                            } else {
                                item.templateId.toString()
                            }
                            val bundle = Bundle()
                            val extInfo = matrixService.getRecommendExtInfoByTabIdAndSidAndSSid(
                                item.sid, item.ssid, tabId
                            )
                            // If this returns null, channel_biz is skipped and toChannel receives
                            // a null bundle.
                            val extraBundle = matrixService.appendExtraArgsWithBundle(extInfo, item, bundle)
                            extraBundle?.putString("channel_biz", ApiEnvironment.getInstance().fromHome())
                            ServiceLocator.get(DreamerNavigationUtilApi::class.java)
                                .toChannel(context, item.sid, item.ssid, sidString, extraBundle, from)
                        }
                    }
            }
            else -> Logger.e("SubscriptionLivingAdapt", "error type: $view, $item")
        }
    }

    override fun onViewAttachedToWindow(holder: BaseVideoPreviewViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }
}
