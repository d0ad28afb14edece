/*
 * Wraps one UserInterestEntity as a list entry typed TagItemType, so the adapter routes it to the
 * provider registered for that type.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.user.bean.UserInterestEntity

class InterestTagDetailItem(private val interestTag: UserInterestEntity) : MultiItemEntity {

    fun getInterestTag(): UserInterestEntity {
        return interestTag
    }

    override fun getItemType(): Int {
        return InterestTagType.TagItemType.getType()
    }

}
