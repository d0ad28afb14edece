/*
 * Drives the multi-type discover list. init registers nine item providers, and getItemType returns
 * each entity's itemType so the base adapter can pick the matching provider. setList replaces the
 * data and then resets the awesome-activity provider's exposure record.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.adapter

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider.AwesomeActivityItemProvider
import com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider.DynamicSquareItemProvider
import com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider.NearLiveItemProvider
import com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider.QuickEntryLineThreeItemProvider
import com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider.QuickEntryLineTwoItemProvider
import com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider.RankEntranceItemProvider
import com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider.TypeTitleItemProvider
import com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider.DiscoverTopBannerProvider as TopBannerProvider
import com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider.DiscoverTopFuncProvider as TopFuncProvider
import com.yy.peiwan.baseui.BaseMainFragment

class DiscoverNewAdapter(private val fragment: BaseMainFragment) : BaseProviderMultiAdapter<MultiItemEntity>() {

    /**
     * This provider is kept as a field, unlike the others, so that setList can reach it and clear
     * its reported set.
     */
    private val awesomeProvider = AwesomeActivityItemProvider()

    init {
        // Only the title provider receives the hosting fragment.
        addItemProvider(TypeTitleItemProvider(fragment))
        addItemProvider(RankEntranceItemProvider())
        addItemProvider(QuickEntryLineTwoItemProvider())
        addItemProvider(QuickEntryLineThreeItemProvider())
        addItemProvider(NearLiveItemProvider())
        addItemProvider(DynamicSquareItemProvider())
        addItemProvider(awesomeProvider)
        addItemProvider(TopBannerProvider())
        addItemProvider(TopFuncProvider())
    }

    /**
     * The awesome-activity provider's record is reset after each data replacement, not before.
     */
    override fun setList(list: Collection<MultiItemEntity>?) {
        LogInjectManager.info("Inject_DiscoverNewAdapter", arrayOf("setList", list))
        super.setList(list)
        awesomeProvider.clearReportedSet()
    }

    override fun getItemType(data: List<MultiItemEntity>, position: Int): Int {
        LogInjectManager.info("Inject_DiscoverNewAdapter", arrayOf("getItemType", data, position))
        // An out-of-range position yields type 0 instead of throwing IndexOutOfBoundsException.
        return data.getOrNull(position)?.itemType ?: 0
    }
}
