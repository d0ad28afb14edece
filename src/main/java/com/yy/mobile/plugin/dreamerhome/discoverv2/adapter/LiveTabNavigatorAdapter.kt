/*
 * Supplies the title views and the underline indicator for a strip of live tabs linked to a
 * ViewPager. setList copies the tab entries into the adapter's own list and asks the navigator to
 * rebuild, and getCount reports that list's size. getTitleView builds one title per index, and
 * clicking a title moves the pager to that page. Until setList is called the strip has no tabs.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil

import android.content.Context

import androidx.viewpager.widget.ViewPager

import com.yy.core.home.bean.TabEntity
import com.yy.mobile.plugin.dreamerhome.discoverv2.widget.DiscoverPagerTitleView
import com.yy.mobile.plugin.dreamerhomex.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class LiveTabNavigatorAdapter(pager: ViewPager?) : CommonNavigatorAdapter() {
    /**
     * Nullable: with no pager, title clicks do nothing.
     */
    private var pager: ViewPager? = null
    private var items = ArrayList<TabEntity>()

    init {
        this.pager = pager
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView: SimplePagerTitleView = DiscoverPagerTitleView(context)
        simplePagerTitleView.normalColor = context.resources.getColor(R.color.tabs_text_unselected_color)
        simplePagerTitleView.selectedColor = context.resources.getColor(R.color.tabs_text_selected_color)
        simplePagerTitleView.text = items.get(index).name
        simplePagerTitleView.textSize = 14f
        // index is captured per title, so each click selects the page at the same position as its
        // tab.
        simplePagerTitleView.setOnClickListener() { pager?.setCurrentItem(index) }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 1
        indicator.setColors(context.resources.getColor(R.color.color_FE2542))
        // Offset, height and radius are given in dp and converted to pixels for the current
        // context.
        indicator.yOffset = UIUtil.dip2px(context, 12.0).toFloat()
        indicator.lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 7.0).toFloat()
        return indicator
    }

    fun setList(datas: List<TabEntity>) {
        this.items.clear()
        this.items.addAll(datas)
        notifyDataSetChanged()
    }
}
