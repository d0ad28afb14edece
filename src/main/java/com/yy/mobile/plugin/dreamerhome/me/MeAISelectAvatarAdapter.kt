/*
 * Binds each URL string to a row of the same layout_ai_avatar_adapter layout, loading that URL
 * into ivAIAvatar with Glide.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.plugin.dreamerhomex.R

class MeAISelectAvatarAdapter(

) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_ai_avatar_adapter) {

    override fun convert(helper: BaseViewHolder, info: String) {
        val ivAIAvatar: ImageView? = helper.getViewOrNull(R.id.ivAIAvatar)
        // getViewOrNull gives null when the row lacks the view, so such rows are skipped.
        if(null != ivAIAvatar) {
            Glide.with(ivAIAvatar).load(info).into(ivAIAvatar)
        }
    }

}
