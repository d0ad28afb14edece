/*
 * A RelativeLayout that shows up to three ranked avatars, each slot drawn over one shared rounded
 * vertical gradient. The gradient colors are read from styled attributes in init, then the layout
 * is inflated and initView builds the drawable. Because of that order, setAvatarList works only
 * after construction has finished. Each call also resets slots that have no data, so the view can
 * be refilled safely with a shorter list.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.yy.common.Image.ImageManager
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.plugin.dreamerhome.DreamerHomeIds
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.DensityUtil

class TabsRankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): RelativeLayout(context, attrs, defStyle) {

    /**
     * Built in initView and assigned to every filled slot's background, so all slots share this
     * single drawable instance.
     */
    var gradientDrawable: GradientDrawable? = null
    var endColor: Int
    var startColor: Int

    init {
        // Indexes 0 and 1 are positions within DreamerHomeIds.primaryIds. Index 1 becomes the
        // start color and index 0 the end color, falling back to blue and red when the attribute
        // is unset.
        val attributes = context.obtainStyledAttributes(attrs, DreamerHomeIds.primaryIds);
        startColor = attributes.getColor(1, Color.BLUE);
        endColor = attributes.getColor(0, Color.RED);
        // The TypedArray must be recycled only after both colors have been read.
        attributes.recycle();
        val  inflater= LayoutInflater.from(context)
        // attachToRoot true places the inflated children directly under this view, which the later
        // findViewById calls rely on.
        inflater.inflate(R.layout.tabs_layout_rank_view, this, true)
        // This runs after the colors are set because initView copies them into the gradient.
        initView()
    }

    private fun loadAvatar(avatar: String, imageView: ImageView) {
        // An empty avatar string falls back to a fixed default image URL, while any other value is
        // used unchanged.
        val url = avatar.ifEmpty { "https://static.example/default_avatar.png" }
        ImageManager.getInstance().loadImage(url, imageView, 2131231003, 2131231003, false, null, false)
    }

    /**
     * Calling this again replaces the shared drawable, but slots that were already filled keep the
     * old one until setAvatarList runs again.
     */
    fun initView() {
        gradientDrawable = GradientDrawable()
        gradientDrawable?.setShape(GradientDrawable.RECTANGLE)
        gradientDrawable?.colors = arrayOf(startColor, endColor).toIntArray()
        gradientDrawable?.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable?.orientation =  GradientDrawable.Orientation.TOP_BOTTOM
        gradientDrawable?.cornerRadius = DensityUtil.dpToPx(16).toFloat()
        gradientDrawable?.setSize(DensityUtil.dpToPx(33), DensityUtil.dpToPx(33))
    }

    /**
     * List index 0 fills slot 1, and so on up to three slots, with any further items ignored. For
     * example, a two-item list fills slots 1 and 2 and clears slot 3, while an empty list clears
     * all three slots and hides the crown.
     */
    fun setAvatarList(avatarList: List<String>) {
        if (avatarList.isNotEmpty()) {
            val avatart = avatarList[0]
            val imageView = findViewById<CircleCompatImageView>(R.id.iv_head1)

            loadAvatar(avatart, imageView)
            findViewById<RelativeLayout>(R.id.rl_rank1).background = gradientDrawable
            // Only the first slot has a crown, and it is visible only while that slot holds an
            // avatar.
            findViewById<ImageView>(R.id.iv_rank_crown).visibility = View.VISIBLE
        } else {
            val imageView = findViewById<CircleCompatImageView>(R.id.iv_head1)
            // Clearing the image stops a previous avatar from lingering when the list shrinks.
            imageView.setImageDrawable(null)
            findViewById<RelativeLayout>(R.id.rl_rank1).background = null
            findViewById<ImageView>(R.id.iv_rank_crown).visibility = View.GONE
        }

        if (avatarList.size > 1) {
            val avatart = avatarList[1]
            val imageView = findViewById<CircleCompatImageView>(R.id.iv_head2)
            loadAvatar(avatart, imageView)
            findViewById<RelativeLayout>(R.id.rl_rank2).background = gradientDrawable
        } else {
            val imageView = findViewById<CircleCompatImageView>(R.id.iv_head2)
            imageView.setImageDrawable(null)
            findViewById<RelativeLayout>(R.id.rl_rank2).background = null
        }

        if (avatarList.size > 2) {
            val avatart = avatarList[2]
            val imageView = findViewById<CircleCompatImageView>(R.id.iv_head3)
            loadAvatar(avatart, imageView)
            findViewById<RelativeLayout>(R.id.rl_rank3).background = gradientDrawable
        } else {
            val imageView = findViewById<CircleCompatImageView>(R.id.iv_head3)
            imageView.setImageDrawable(null)
            findViewById<RelativeLayout>(R.id.rl_rank3).background = null
        }
    }
}
