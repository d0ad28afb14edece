/*
 * Binds the three-line quick-entry card of a multi-type list. The adapter matches this provider by
 * itemViewType and inflates layoutId, then calls convert, which casts the item and passes it to
 * convertItem. convertItem loads the entry picture into both the icon and the background view,
 * sets the title and remark text, and subscribes a throttled click stream on the row. A click
 * hands its work to LoginChecker.runIfLoggedIn under the tag 11401_0013; that work sends statistic
 * 11401/0013 with a 1-based position and posts a click task that opens the entry link.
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
import com.yy.peiwan.util.RxViewUtil
import discover.items.QuickEntryLineThreeItemEntity
import service.ServiceLocator
import statistic.StatisticApi

/**
 * Holds no fields, so each bind depends only on the view holder and the item passed in.
 */
class QuickEntryLineThreeItemProvider : BaseItemProvider<Any?>() {
    override val itemViewType: Int
        get() {
            LogInjectManager.info("Inject_QuickEntryLineThreeItemProvider", arrayOf("getItemViewType"))
            return DiscoverItemNewType.ITEM_TYPE_QUICK_ENTRY_LINE_THREE.type
        }

    override val layoutId: Int
        get() {
            LogInjectManager.info("Inject_QuickEntryLineThreeItemProvider", arrayOf("getLayoutId"))
            return R.layout.tabs_item_top_func_three
        }

    override fun convert(
        helper: BaseViewHolder,
        item: Any?
    ) {
        LogInjectManager.info("Inject_QuickEntryLineThreeItemProvider", arrayOf("convert", helper, item))
        // A null item, or one that is not a MultiItemEntity, makes this cast throw.
        this.convertItem(helper, item as MultiItemEntity)
    }

    /**
     * Does all the binding for this row; convert only adds the cast from Any?, so callers that
     * already hold a MultiItemEntity can call this directly.
     */
    fun convertItem(
        holder: BaseViewHolder,
        item: MultiItemEntity
    ) {
        LogInjectManager.info("Inject_QuickEntryLineThreeItemProvider", arrayOf("convert", holder, item))
        // Any other MultiItemEntity subtype binds nothing, so the views keep what an earlier bind set.
        if (item is QuickEntryLineThreeItemEntity) {
            val topFunc = item.entity
            val iconUrl = topFunc.functionPic
            // The same functionPic URL feeds both this icon and the background below, with
            // identical remaining arguments to loadImage.
            val ivIcon = holder.getView<ImageView>(R.id.iv_top_fun_icon)
            ImageManager.getInstance()
                .loadImage(iconUrl, ivIcon, 2131231023, 2131231023, true, null, false)
            val ivBg = holder.getView<ImageView>(R.id.iv_quick_entry_item_bg)
            ImageManager.getInstance()
                .loadImage(topFunc.functionPic, ivBg, 2131231023, 2131231023, true, null, false)
            val title = topFunc.functionName
            holder.getView<TextView>(R.id.tv_top_func_title).text = title
            val mainTitle = topFunc.functionRemark
            holder.getView<TextView>(R.id.tv_top_func_sub_title).text = mainTitle
            // Clicks are throttled to one per 500 ms
            RxViewUtil.throttleClicks(holder.itemView, 500L)
                .subscribe {
                    LogInjectManager.info("Inject_QuickEntryLineThreeItemProvider", arrayOf("convert\$lambda-0", item, this, topFunc, it))

                    LoginChecker.runIfLoggedIn({
                        LogInjectManager.info("Inject_QuickEntryLineThreeItemProvider\$convert\$d\$1\$1", arrayOf("invoke"))

                        LogInjectManager.info("Inject_QuickEntryLineThreeItemProvider\$convert\$d\$1\$1", arrayOf("invoke"))

                        ServiceLocator.get(StatisticApi::class.java)
                            .sendEventStatistic("11401", "0013", mapOf("pstn_id" to (item.position + 1).toString()))
                        PluginDispatcher.getInstance().postClickTask {
                            LogInjectManager.info("Inject_QuickEntryLineThreeItemProvider\$convert\$d\$1\$1", arrayOf("invoke\$lambda-0", this, topFunc))

                            // context is the provider's context, read when the posted task runs;
                            // the cast throws if it is not an Activity.
                            ServiceLocator.get(DreamerNavigationUtilApi::class.java)
                                .link(context as Activity, topFunc.functionLink)
                        }
                    }, "11401_0013")
                }
        }
    }
}
