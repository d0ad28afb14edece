/*
 * Tab title for the pager indicator that restyles its first child as the tab's label. Selection
 * makes the label c_333333 and bold, and deselection makes it c_666666 at normal weight. Both
 * hooks call the superclass first and skip the restyle when the view has no child.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.widget

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhomex.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class DiscoverLiveTabPagerTitleView(context: Context) : CommonPagerTitleView(context) {
    override fun onDeselected(index: Int, totalCount: Int) {
        LogInjectManager.info(
            "Inject_DiscoverLiveTabPagerTitleView",
            "onDeselected",
            index,
            totalCount
        )

        super.onDeselected(index, totalCount)
        if (childCount > 0 && getChildAt(0) != null) {
            // The first child must be a TextView; the null check does not test its type, so any
            // other view here throws ClassCastException.
            val tv = getChildAt(0) as TextView
            tv.setTextColor(context.getResources().getColor(R.color.c_666666))
            tv.setTypeface(Typeface.DEFAULT)
        }
    }

    override fun onSelected(index: Int, totalCount: Int) {
        LogInjectManager.info(
            "Inject_DiscoverLiveTabPagerTitleView",
            "onSelected",
            index,
            totalCount
        )

        super.onSelected(index, totalCount)
        if (childCount > 0 && getChildAt(0) != null) {
            val tv = getChildAt(0) as TextView
            tv.setTextColor(context.getResources().getColor(R.color.c_333333))
            tv.setTypeface(Typeface.DEFAULT_BOLD)
        }
    }
}
