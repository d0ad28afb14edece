/*
 * Binds the banner row of the discover list, registered under ViewType7 with the top-banner
 * layout. convert styles the RecyclerBanner by setting its corner radius, fixed height and nested
 * scrolling, then hands it the BannerData items together with a click callback. On a click,
 * navigation to the banner's link runs through DreamerNavigationUtilApi only when a current
 * activity exists and the network is up. Otherwise a network toast is shown.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider

import android.app.Activity

import app.discover.DiscoverPageType
import app.discover.DiscoverVHType

import home.item.BannerData

import service.ServiceLocator

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.KtExtentionsUtil.ae
import com.yy.peiwan.util.KtExtentionsUtil.ap
import com.yy.peiwan.widget.SlideBanner
import com.yy.peiwan.widget.recyclebanner.BannerSelectListener
import com.yy.peiwan.widget.recyclebanner.RecyclerBanner

import ui.helper.NetworkTips

class ChannelBannerItemProvider(
    private val pageType: DiscoverPageType,
    private val tabId: Int
) : BaseItemProvider<MultiItemEntity>() {
  override val itemViewType: Int
    get() = DiscoverVHType.ViewType7.instance.value

  override val layoutId: Int
    get() = R.layout.tabs_item_top_banner

  override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
    val itemView = helper.itemView
    // Tags each cell with its adapter position, for example "home_tab_list_item_3" for position 3.
    itemView.contentDescription = "home_tab_list_item_${helper.adapterPosition}"
    // The description is set first, so mismatched views or items still get it; they return before
    // any styling or binding.
    if (itemView !is RecyclerBanner || item !is BannerData) return
    itemView.setRadius(10f.ae)
    val layoutParams = itemView.layoutParams
    // The height is reset on every bind from 59 ap units, truncated to whole pixels by toInt.
    layoutParams.height = 59.ap.toInt()
    itemView.layoutParams = layoutParams
    // Nested scrolling of the banner's inner RecyclerView is turned off.
    itemView.setRecyclerViewNestedScrollingEnabled(false)

    val banners = item.items
    itemView.setBanners(banners) { position, bannerItem ->
      val activity = GlobleActivityManager.lifeCallback.currentActivity()
      // With no current activity the click is dropped silently, with neither navigation nor toast.
      if (activity != null) {
        if (ActivityUtil.isNetWorkAvailable(activity)) {
          // The navigation is not run inline but handed to PluginDispatcher as a click task.
          PluginDispatcher.getInstance().postClickTask {
            ServiceLocator.take(DreamerNavigationUtilApi::class.java).link(
                context as Activity,
                bannerItem.bannerLink
            )
          }
        } else {
          // Shown only when an activity exists but the network check fails.
          NetworkTips.showNetworkToast()
        }
      }
    }
    itemView.setOnBannerSelectListener(object : BannerSelectListener{
          override fun onSelect(position: Int, data: SlideBanner.BannerItem) {
          }
        })
    if (banners.isNotEmpty()) {
      val bannerItem = banners[0]
    }
  }

}
