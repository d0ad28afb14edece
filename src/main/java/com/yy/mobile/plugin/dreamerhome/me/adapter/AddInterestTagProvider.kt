/*
 * Registers the "add tag" cell of the interest tag list under the AddTagType view type and layout;
 * the cell shows its layout just as inflated.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AddInterestTagProvider : BaseItemProvider<MultiItemEntity>() {

    override val itemViewType: Int
        get() {
            return InterestTagType.AddTagType.getType()
        }

    override val layoutId: Int
        get() {
            return InterestTagType.AddTagType.getLayoutId()
        }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // 添加标签项无需绑定数据
    }

}
