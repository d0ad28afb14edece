// Stand-in for the base UI's avatar view: a round avatar image (Glide, circle crop) under an optional
// decoration frame. setDecoration shows the frame's static image (the animated svga is not played);
// empty URLs clear the avatar or hide the frame.
package com.yy.peiwan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ZWAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val avatarImage = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private val decorationImage = ImageView(context).also {
        it.visibility = View.GONE
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The avatar URL last shown ("" when cleared). */
    var avatarUrl: String = ""
        private set

    /** The decoration frame URL last shown ("" when none). */
    var decorationUrl: String = ""
        private set

    fun loadAvatar(url: String?) {
        avatarUrl = url ?: ""
        if (avatarUrl.isEmpty()) {
            avatarImage.setImageDrawable(null)
        } else {
            Glide.with(this).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(avatarImage)
        }
    }

    fun setAvatar(url: String?) = loadAvatar(url)

    /** The image view showing the avatar (shared-element transitions start from it). */
    val avatarImageView: ImageView? get() = avatarImage

    fun setDecoration(url: String?, svgaUrl: String?) {
        decorationUrl = url ?: ""
        if (decorationUrl.isEmpty()) {
            decorationImage.visibility = View.GONE
            decorationImage.setImageDrawable(null)
        } else {
            decorationImage.visibility = View.VISIBLE
            Glide.with(this).load(decorationUrl).into(decorationImage)
        }
    }
}
