package com.yy.mobile.plugin.dreamerhome.discoverv2.entity

import com.yy.core.discover.bean.TabItemData
import com.yy.core.home.bean.TopData

/** The discover page's top data and sub-tab config, loaded together (DiscoverPageViewModel). */
class DiscoverTopCombineData {
    var mTopData: TopData = TopData()
    var mTabItemData: List<TabItemData> = emptyList()

    override fun toString(): String = "DiscoverTopCombineData(mTopData=$mTopData, mTabItemData=$mTabItemData)"
}
