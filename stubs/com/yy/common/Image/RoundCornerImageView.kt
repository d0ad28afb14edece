// Stand-in for the base UI's rounded-corner image view (com.yy.common.Image.RoundCornerImageView): an ImageView
// clipped to a rounded rectangle of the radius set (pixels).
package com.yy.common.Image

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

open class RoundCornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var roundCornerRadius: Int = 0
        private set

    fun setRoundCornerRadius(radius: Int) {
        roundCornerRadius = radius
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        clipToOutline = radius > 0
        invalidateOutline()
    }
}
