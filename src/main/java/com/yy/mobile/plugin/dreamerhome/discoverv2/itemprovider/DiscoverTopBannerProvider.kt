/*
 * Shows the discover page's top banner carousel by filling a RecyclerBanner item view from a
 * BannerData entry. The adapter calls convert, which checks both types, sets rounded corners and
 * the banner list, and wires two callbacks. A banner click either shows a no-network toast or
 * posts a navigation task to the banner's link. A banner selection is logged when reporting is on.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider

import android.app.Activity
import android.content.res.Resources
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.DensityUtil
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.widget.recyclebanner.RecyclerBanner
import service.ServiceLocator
import home.item.BannerData
import ui.helper.NetworkTips

class DiscoverTopBannerProvider : BaseItemProvider<Any>() {

    //加入reportEnabled字段实现曝光上报控制
    @Volatile
    private var reportEnabled = true

    companion object {
        const val TAG = "DiscoverTopBannerProvider"
    }
    /**
     * The cast throws ClassCastException for any item that is not a MultiItemEntity.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        convert(helper, item as MultiItemEntity)
    }

    fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val view = helper.itemView
        // Binds only when the layout inflated a RecyclerBanner and the item is BannerData; any
        // other pairing falls through to the error log below.
        if (view is RecyclerBanner && item is BannerData) {
            view.radius = KtExtentionsUtil.dp(10f)

            DensityUtil.androidWidth(context)
            val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics.density

            // Turns off nested scrolling on the banner's inner RecyclerView.
            view.setRecyclerViewNestedScrollingEnabled(false)
            // Nothing happens on a click when there is no current activity.
            view.setBanners(item.items) { position, data ->
                val activity = GlobleActivityManager.lifeCallback.currentActivity
                if (activity != null) {
                        if (!ActivityUtil.isValidActivity(activity)) {
                            //如果活动不可用，就提示无网络
                            NetworkTips.showNetworkToast()
                        } else {
                            // The link is opened with the provider's context cast to Activity, so
                            // that context must be an Activity when the task runs.
                            PluginDispatcher.getInstance().postClickTask {
                                (ServiceLocator.get(DreamerNavigationUtilApi::class.java)).link(context as Activity, data.bannerLink)
                            }
                        }
                    }
            }

            // Fires when the carousel selects a banner and receives that banner's data.
            view.setOnBannerSelectListener { position, data ->
                if (reportEnabled) {
                    Logger.debug(TAG, "report banner $data")
                }
            }
        } else {
            Logger.error(TAG, "error type: $view, $item")
        }
    }

    //顶部banner的itemViewType
    override val itemViewType get() = DiscoverItemNewType.ITEM_TYPE_TOP_BANNER.type

    /**
     * This layout's root must be a RecyclerBanner, or convert only logs an error.
     */
    override val layoutId get() = R.layout.tabs_discover_item_top_banner
}
