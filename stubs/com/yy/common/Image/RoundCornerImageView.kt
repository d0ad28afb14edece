// Stand-in for the base UI's rounded-corner image view (com.yy.common.Image.RoundCornerImageView): an ImageView
// clipped to a rounded rectangle of the radius set (pixels).
package com.yy.common.Image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.yy.peiwan.util.ImageLoader

open class RoundCornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setRoundCornerRadius(radius: Int) {
        ImageLoader.roundRectangle(this, radius.toFloat(), radius.toFloat())
        invalidateOutline()
    }
}
