/*
 * Binds each AIAvatar to a row of layout_ai_avatar_adapter, choosing the image source and status
 * text from the avatar's state. The adapter base calls convert once per bound row, and convert
 * clears the status text before branching on state.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.mobile.blur.BlurTransform
import com.yy.mobile.plugin.dreamerhomex.R

class MeAIAvatarAdapter :
    BaseQuickAdapter<AIAvatar, BaseViewHolder>(R.layout.layout_ai_avatar_adapter) {
    override fun convert(helper: BaseViewHolder, info: AIAvatar) {
        val ivAIAvatar: ImageView? = helper.getViewOrNull(R.id.ivAIAvatar)
        // Rows are recycled, so the label is cleared first; only state 0 writes it again, so other
        // states show no leftover text.
        helper.setText(R.id.tvState, "")
        // A state other than 0, 1, 2 or -1 matches no branch and leaves the image view as the
        // recycled row last had it.
        when (info.state) {
            0 -> {
                helper.setText(R.id.tvState, "制作中...")
                ivAIAvatar?.let {
                    Glide.with(it)
                        .load("https://static.cdn.example/3iz3jQ8fJo7XvFwVCXIw5K.png?id=18564")
                        .into(it)
                }
            }
            // State 1 shows the avatar's own appUrl with no status text.
            1 -> {
                ivAIAvatar?.let {
                    Glide.with(it)
                        .load(info.appUrl)
                        .into(it)
                }
            }
            2 -> {
                // Blurred first backup image
                ivAIAvatar?.let {
                    // Guards the [0] index below; an empty backup list loads nothing and leaves
                    // the row's previous image in place.
                    if (!info.appBackupUrl.isEmpty()) {
                        ImageManager.getInstance().loadImage(
                            info.appBackupUrl[0],
                            it,
                            null,
                            BlurTransform(30, 3),
                            0,
                            0)
                    }
                }
            }
            -1 -> {
                ivAIAvatar?.let {
                    Glide.with(it)
                        .load("https://static.cdn.example/55wZxwozZCLKeXyWV3mhiH.png?id=18563")
                        .into(it)
                }
            }
        }
    }
}
