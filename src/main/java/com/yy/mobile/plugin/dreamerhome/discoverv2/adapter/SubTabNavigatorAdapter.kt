/*
 * Supplies title views for a secondary tab strip bound to a ViewPager, labelling each tab with its
 * entry's value at 16sp. setList replaces the adapter's copy of the entries and tells the
 * navigator to rebuild. Clicking a title switches the pager to that title's own index. The
 * indicator it hands back ignores every scroll and position callback, so the indicator itself
 * shows nothing for the current page.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import android.content.Context

import androidx.viewpager.widget.ViewPager

import com.yy.core.discover.bean.TabItemData
import com.yy.mobile.plugin.dreamerhome.discoverv2.widget.DiscoverPagerTitleView
import com.yy.mobile.plugin.dreamerhomex.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class SubTabNavigatorAdapter(pager: ViewPager?) : CommonNavigatorAdapter() {
    /**
     * Set once in init; when null, title clicks have no effect.
     */
    private val pager: ViewPager?
    private var items = ArrayList<TabItemData>()

    init {
        this.pager = pager
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView: SimplePagerTitleView = DiscoverPagerTitleView(context)
        simplePagerTitleView.setText(items.get(index).value)
        simplePagerTitleView.textSize = 16f
        simplePagerTitleView.normalColor =
            context.resources.getColor(R.color.color_FF434343)
        simplePagerTitleView.selectedColor =
            context.resources.getColor(R.color.color_FF212121)
        simplePagerTitleView.setOnClickListener() { pager?.setCurrentItem(index) }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        // A new empty indicator on each call, which keeps no state.
        return SubTabIndicatorListener()
    }

    fun setList(data: List<TabItemData>) {
        // Clearing before addAll leaves no stale entries, and the caller's list is copied, so
        // later changes to it show only after another setList.
        this.items.clear()
        this.items.addAll(data)
        this.notifyDataSetChanged()
    }

    // Indicator that draws nothing: the sub tabs have no indicator line.
    internal class SubTabIndicatorListener : IPagerIndicator {
        override fun onPageScrolled(i: Int,f: Float ,i2: Int) {

        }

        override fun onPageSelected(i: Int) {

        }

        override fun onPageScrollStateChanged(i: Int) {

        }

        override fun onPositionDataProvide(list: MutableList<Any?>?) {

        }
    }


}
