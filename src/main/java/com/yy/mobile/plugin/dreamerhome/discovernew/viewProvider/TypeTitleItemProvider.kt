/*
 * Binds the section header rows of the discover list: an icon, a title, a "more" container and a
 * red dot driven by community focus update data. convert casts the item and passes it to
 * convertItem, which sets the views, sets the more container's contentDescription by title type
 * and installs its click listener. When an activity is current, a click goes through
 * LoginChecker.runIfLoggedIn under the tag 11401_0008. It then branches on titleType to open the
 * near-live page, the community square or the activity web page, each branch with its own
 * statistic. The fragment given to the constructor scopes the DiscoverNewViewModel that records
 * the red dot as read.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import config.AppEnvironment
import navigation.WebViewNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.auth.LoginChecker
import com.yy.core.wellato.WellatoReporter
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.lifecycle.LifecycleViewModels
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.TitleType
import com.yy.mobile.plugin.dreamerhome.discovernew.viewmodel.DiscoverNewViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.GlobleActivityManager
import discover.items.TitleItemEntity
import profile.ProfileCoreKey
import service.ServiceLocator
import statistic.StatisticApi

class TypeTitleItemProvider(fragment: BaseMainFragment) : BaseItemProvider<Any?>() {

    /**
     * Used only to get the fragment-scoped DiscoverNewViewModel when a dynamic-square click clears
     * the red dot.
     */
    val fragment: BaseMainFragment = fragment
        get() {
            LogInjectManager.info("Inject_TypeTitleItemProvider", arrayOf("getFragment"))
            return field
        }

    override val itemViewType: Int
        get() {
            LogInjectManager.info("Inject_TypeTitleItemProvider", arrayOf("getItemViewType"))
            return DiscoverItemNewType.ITEM_TYPE_TITLE.type
        }

    override val layoutId: Int
        get() {
            LogInjectManager.info("Inject_TypeTitleItemProvider", arrayOf("getLayoutId"))
            return R.layout.tabs_layout_discover_item_title
        }

    override fun convert(
        helper: BaseViewHolder,
        item: Any?
    ) {
        LogInjectManager.info("Inject_TypeTitleItemProvider", arrayOf("convert", helper, item))
        this.convertItem(helper, item as MultiItemEntity)
    }

    fun convertItem(
        holder: BaseViewHolder,
        item: MultiItemEntity
    ) {
        LogInjectManager.info("Inject_TypeTitleItemProvider", arrayOf("convert", holder, item))

        if (item is TitleItemEntity) {
            holder.setImageResource(R.id.iv_title, item.iconId)
            holder.setText(R.id.tv_type_title, item.title)
            // showMore toggles the whole more container; the listener below is attached either
            // way, so a hidden container still keeps it.
            holder.setVisible(R.id.ll_live_more, item.showMore)
            val communityFocusUpdateData = item.communityFocusUpdateData
            // With update data, tv_more and the red dot change only if type is nonzero and title
            // is non-empty. Otherwise, or without data, they reset
            // to the default text and a hidden dot.
            if (communityFocusUpdateData != null) {
                if (communityFocusUpdateData.type != 0 && communityFocusUpdateData.title.isNotEmpty()) {
                    holder.setText(R.id.tv_more, communityFocusUpdateData.title)
                    holder.getView<View>(R.id.tv_title_gz_red_dot).visibility = View.VISIBLE
                    // Reports follow_tab_red_lvl = 2 each time a row with a live update is bound,
                    // not just once per update.
                    WellatoReporter.Builder().report(mutableMapOf("follow_tab_red_lvl" to "2"))
                } else {
                    // Both reset branches restore the default string and hide the dot, so a
                    // recycled holder does not keep an earlier update's text.
                    holder.setText(R.id.tv_more, context.resources.getString(R.string.tabs_community_more))
                    holder.getView<View>(R.id.tv_title_gz_red_dot).visibility = View.GONE
                }
            } else {
                holder.setText(R.id.tv_more, context.resources.getString(R.string.tabs_community_more))
                holder.getView<View>(R.id.tv_title_gz_red_dot).visibility = View.GONE
            }
            // getViewOrNull yields null when the layout lacks this id, which is why the label and
            // listener calls below use ?.
            val ll_live_more = holder.getViewOrNull<LinearLayout>(R.id.ll_live_more)
            // Title types not listed here leave whatever contentDescription an earlier bind set.
            when (item.titleType) {
                TitleType.TITLE_TYPE_NEAR_LIVE -> {
                    ll_live_more?.contentDescription = "btn_discover_near_more"
                }
                TitleType.TITLE_TYPE_DYNAMIC_SQUARE -> {
                    ll_live_more?.contentDescription = "btn_discover_square_more"
                }
                TitleType.TITLE_TYPE_ACTIVITY -> {
                    ll_live_more?.contentDescription = "btn_discover_activity_more"
                }
                else -> {}
            }
            // setOnClickListener replaces any earlier listener, so each bind leaves one listener
            // that captures this item and this holder.
            ll_live_more?.setOnClickListener {
                LogInjectManager.info("Inject_TypeTitleItemProvider", arrayOf("convert\$lambda-3", item, this, holder, it))

                if (GlobleActivityManager.lifeCallback.currentActivity() != null) {
                    LoginChecker.runIfLoggedIn({
                        LogInjectManager.info("Inject_TypeTitleItemProvider\$convert\$3\$1\$1", arrayOf("invoke"))

                        LogInjectManager.info("Inject_TypeTitleItemProvider\$convert\$3\$1\$1", arrayOf("invoke"))

                        // titleType is read at click time. The login tag is 11401_0008 for every
                        // type, though only the near-live branch sends that event; unlisted types
                        // pass both checks and do nothing.
                        when (item.titleType) {
                            TitleType.TITLE_TYPE_NEAR_LIVE -> {
                                ServiceLocator.get(StatisticApi::class.java).sendEventStatistic("11401", "0008")
                                val moduleLink = ServiceLocator.get(WebViewNavigator::class.java)
                                moduleLink?.toNearLivePage(context)
                            }
                            TitleType.TITLE_TYPE_DYNAMIC_SQUARE -> {
                                // The square opens only from an Activity context; with any other
                                // context the navigation is skipped, but the red-dot handling and
                                // the statistic below still run.
                                if (context is Activity) {
                                    val navigator = ServiceLocator.get(WebViewNavigator::class.java)
                                    navigator?.toCommunitySquareActivity(context as Activity)
                                }
                                item.communityFocusUpdateData?.let {
                                    // Only update type 1 clears the dot; any other type leaves the
                                    // dot as it was bound.
                                    if (it.type == 1) {
                                        // Passes the update's timestamp to the view model, or 0 if
                                        // the data reads null by then, and then hides the dot on
                                        // this holder at once.
                                        LifecycleViewModels.of(fragment).get(DiscoverNewViewModel::class.java).updateRedDotStatus(item.communityFocusUpdateData?.timestamp
                                            ?: 0)
                                        holder.getView<View>(R.id.tv_title_gz_red_dot).visibility = View.GONE
                                        //点击过，跳转后小红点消失并且上传数据
                                        val bundle = Bundle()
                                        bundle.putInt("service_type", 3)
                                        bundle.putBoolean("discover_red_dot_status", false)

                                        ARouter.getInstance().build("/host/service").with(bundle).navigation()

                                        ServiceLocator.get(ProfileCoreKey::class.java).markDynamicRedDotHasRead()
                                    }
                                }
                                // Sent on every square click, whether or not the dot was cleared.
                                ServiceLocator.get(StatisticApi::class.java).sendEventStatistic("11401", "0014")
                            }
                            TitleType.TITLE_TYPE_ACTIVITY -> {
                                // This branch throws if context is not an Activity, whereas the
                                // square branch checks first; it opens the activity URL from
                                // AppEnvironment.
                                WebViewLauncher.open(context as Activity, AppEnvironment.RankUrls.getActivityUrl())
                                ServiceLocator.get(StatisticApi::class.java).sendEventStatistic("11401", "0015")
                            }
                            else -> {}
                        }
                    }, "11401_0008")
                }
            }
        }
    }
}
