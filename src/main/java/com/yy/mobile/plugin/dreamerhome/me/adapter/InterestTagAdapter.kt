/*
 * Shows interest tags as a multi-type list with an add-tag item and a tag-detail item, choosing
 * each row's provider by the item's own type, or 0 when the position is out of range.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class InterestTagAdapter: BaseProviderMultiAdapter<MultiItemEntity>() {

    init {
        addItemProvider(AddInterestTagProvider())
        addItemProvider(InterestTagDetailProvider())
    }

    override fun getItemType(
        data: List<MultiItemEntity>,
        position: Int
    ): Int {
        return data.getOrNull(position)?.itemType ?: 0
    }
}
