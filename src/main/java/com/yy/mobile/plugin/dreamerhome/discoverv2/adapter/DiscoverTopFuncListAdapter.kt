/*
 * Binds each entrance entry of a recycler list to a row with an icon, a name, a description line
 * and a red dot. Every bind also reports an analytics event with the entry id and its 1-based
 * position. The name text gets a left margin that depends on whether the entry is the list's first
 * item, and dp2px turns that margin into pixels using the display density.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.discover.bean.EntranceDataItem
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.visibleIf
import com.yy.peiwan.util.ImageLoader
import com.yy.peiwan.util.RecycleQuickAdapter
import service.ServiceLocator
import statistic.StatisticApi

class DiscoverTopFuncListAdapter() :
    RecycleQuickAdapter<EntranceDataItem, BaseViewHolder>(R.layout.tabs_item_discover_top_func_child) {
    private val TAG = "DiscoverTopFuncListAdapter"

    override fun bindView(holder: BaseViewHolder, item: EntranceDataItem) {
        holder.itemView.contentDescription = "function_${item.functionName}"
        (ServiceLocator.getService(StatisticApi::class.java) as StatisticApi).sendEventStatistic("11401", "0020", mutableMapOf<String, String>(
            "func_id" to item.id.toString(),
            "func_pstn" to (holder.adapterPosition + 1).toString()
        ))
        with(ImageLoader) {
            holder.getView<ImageView>(R.id.iv_function_icon).loadImage(item.functionPic, placeholder = R.drawable.ic_function_placeholder)
        }
        holder.getView<TextView>(R.id.tv_function_name).text = item.functionName
        // A non-empty redContent takes the description slot, while a null or empty one falls back
        // to functionRemark.
        if (!TextUtils.isEmpty(item.redContent)) {
            holder.getView<TextView>(R.id.tv_desc).text = item.redContent
        } else {
            holder.getView<TextView>(R.id.tv_desc).text = item.functionRemark
        }

        val lp = holder.getView<TextView>(R.id.tv_function_name).layoutParams
        val lpr = lp as RelativeLayout.LayoutParams
        // Compared by equals against the first item, so only a row matching it sits flush left.
        if (getItem(0) == item) {
            lpr.leftMargin = dp2px(0f)
        } else {
            lpr.leftMargin = dp2px(6f)
        }
        val redType=item.redType
        // Red dot: invisible without a red type, otherwise shown only when red == 1 and gone if not
        holder.getView<View>(R.id.v_dot).run {
            if (redType!=0){
                visibleIf(item.red==1) ?: run { visibility=View.GONE }
            }else{
                visibility=View.INVISIBLE
            }
        }
    }

    private fun dp2px(dp: Float): Int {
        // Falls back to system resources when the app context is unavailable; toInt truncates, so
        // 6dp at density 2.75 gives 16px, not 17.
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        return (dp * resources.displayMetrics.density).toInt()
    }
}
