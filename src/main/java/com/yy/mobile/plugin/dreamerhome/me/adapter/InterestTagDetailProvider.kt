/*
 * Binds interest-tag rows in a multi-type list adapter: itemViewType and layoutId both come from
 * InterestTagType.TagItemType (type 2), and convert writes the tag's interestName into
 * tv_interest_name.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.plugin.dreamerhomex.R

class InterestTagDetailProvider : BaseItemProvider<MultiItemEntity>() {

    /**
     * Delegates to convertInterestTag, a public method that can also be called directly to do the
     * same binding.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        convertInterestTag(helper, item)
    }

    fun convertInterestTag(helper: BaseViewHolder, item: MultiItemEntity) {
        // Other MultiItemEntity items leave the name text untouched.
        if (item is InterestTagDetailItem) {
            helper.setText(R.id.tv_interest_name, item.getInterestTag().interestName)
        }
    }

    override val itemViewType: Int
        get() {
            // Reading both values from TagItemType keeps the view type and layout paired.
            return InterestTagType.TagItemType.getType()
        }

    override val layoutId: Int
        get() {
            return  InterestTagType.TagItemType.getLayoutId()
        }

}
