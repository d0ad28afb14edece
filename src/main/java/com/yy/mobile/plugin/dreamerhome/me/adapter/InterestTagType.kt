/*
 * Pairs each interest-tag list view type with its layout; the sealed class declares the add entry
 * (1) and the tag item (2).
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import com.yy.mobile.plugin.dreamerhomex.R

sealed class InterestTagType(private val type: Int, private val layoutId: Int) {

    object AddTagType : InterestTagType(1, R.layout.item_user_interest_tag_add)
    object TagItemType: InterestTagType(2, R.layout.item_user_interest_tag)

    fun getType() = type
    fun getLayoutId() = layoutId
}
