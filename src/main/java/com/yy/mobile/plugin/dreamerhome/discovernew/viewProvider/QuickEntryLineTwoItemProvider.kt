/*
 * Binds the two-line quick-entry card of a multi-type list and follows the same route as the
 * three-line provider: itemViewType and layoutId select and inflate the row, and convert casts the
 * item and passes it to convertItem. Only the background picture and the remark text are bound
 * here; no icon or title is set. Clicks are throttled, then dropped when GlobleActivityManager
 * reports no current activity. Otherwise LoginChecker.runIfLoggedIn receives a block that sends
 * statistic 11401/0013 with a 1-based position and posts a click task that opens the entry link.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.core.auth.LoginChecker
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.RxViewUtil
import discover.items.QuickEntryLineTwoItemEntity
import service.ServiceLocator
import statistic.StatisticApi

class QuickEntryLineTwoItemProvider : BaseItemProvider<Any?>() {
    override val itemViewType: Int
        get() {
            LogInjectManager.info("Inject_QuickEntryLineTwoItemProvider", arrayOf("getItemViewType"))
            return DiscoverItemNewType.ITEM_TYPE_QUICK_ENTRY_LINE_TWO.type
        }

    override val layoutId: Int
        get() {
            LogInjectManager.info("Inject_QuickEntryLineTwoItemProvider", arrayOf("getLayoutId"))
            return R.layout.tabs_item_top_func_two
        }

    override fun convert(
        helper: BaseViewHolder,
        item: Any?
    ) {
        LogInjectManager.info("Inject_QuickEntryLineTwoItemProvider", arrayOf("convert", helper, item))
        // A null item, or one that is not a MultiItemEntity, makes this cast throw.
        this.convertItem(helper, item as MultiItemEntity)
    }

    /**
     * Public, so callers that hold a typed MultiItemEntity can skip convert's cast from Any?.
     */
    fun convertItem(
        holder: BaseViewHolder,
        item: MultiItemEntity
    ) {
        LogInjectManager.info("Inject_QuickEntryLineTwoItemProvider", arrayOf("convert", holder, item))
        // Any other MultiItemEntity subtype binds nothing, so the views keep what an earlier bind set.
        if (item is QuickEntryLineTwoItemEntity) {
            val topFunc = item.entity
            // functionPic goes only to the background view here, while the three-line card also
            // loads it as an icon.
            val ivBg = holder.getView<ImageView>(R.id.iv_quick_entry_item_bg)
            ImageManager.getInstance()
                .loadImage(topFunc.functionPic, ivBg, 2131231023, 2131231023, true, null, false)
            val mainTitle = topFunc.functionRemark
            holder.getView<TextView>(R.id.tv_top_func_sub_title).text = mainTitle
            // Clicks are throttled to one per 500 ms
            RxViewUtil.throttleClicks(holder.itemView, 500L)
                .subscribe {
                    LogInjectManager.info("Inject_QuickEntryLineTwoItemProvider", arrayOf("convert\$lambda-1", item, this, topFunc, it))

                    // The check runs at click time, not at bind time, so a row bound while an
                    // activity existed does nothing if no activity is current when it is tapped.
                    if (GlobleActivityManager.lifeCallback.currentActivity() != null) {
                        LoginChecker.runIfLoggedIn({
                            LogInjectManager.info("Inject_QuickEntryLineTwoItemProvider\$convert\$d\$1\$1\$1", arrayOf("invoke"))

                            LogInjectManager.info("Inject_QuickEntryLineTwoItemProvider\$convert\$d\$1\$1\$1", arrayOf("invoke"))

                            ServiceLocator.get(StatisticApi::class.java)
                                .sendEventStatistic("11401", "0013", mapOf("pstn_id" to (item.position + 1).toString()))
                            PluginDispatcher.getInstance().postClickTask {
                                LogInjectManager.info("Inject_QuickEntryLineTwoItemProvider\$convert\$d\$1\$1\$1", arrayOf("invoke\$lambda-0", this, topFunc))

                                ServiceLocator.get(DreamerNavigationUtilApi::class.java)
                                    .link(context as Activity, topFunc.functionLink)
                            }
                        }, "11401_0013")
                    }
                }
        }
    }
}
