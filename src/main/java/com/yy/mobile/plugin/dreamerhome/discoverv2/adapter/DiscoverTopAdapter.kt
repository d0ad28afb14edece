/*
 * Drives the top section of the discover page as a multi-type list. It registers a banner provider
 * and a function provider, and chooses each row's provider by that item's itemType.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider.DiscoverTopBannerProvider as TopBannerProvider
import com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider.DiscoverTopFuncProvider as TopFuncProvider

class DiscoverTopAdapter : BaseProviderMultiAdapter<MultiItemEntity>() {

    private val provider = TopBannerProvider()

    init {
        addItemProvider(provider)
        addItemProvider(TopFuncProvider())
    }

    override fun getItemType(data: List<MultiItemEntity>, position: Int): Int {
        // A position outside data yields type 0 instead of throwing.
        return data.getOrNull(position)?.itemType ?: 0
    }
}
