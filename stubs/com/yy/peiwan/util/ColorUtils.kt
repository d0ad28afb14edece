// Stand-in for the base UI's colour helpers: colours from the app's resources and from "#RRGGBB" /
// "#AARRGGBB" strings (String.parseColor(): transparent for a blank or malformed string); Int.color() reads a
// colour resource by id.
package com.yy.peiwan.util

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.yy.mobile.config.BasicConfig

object ColorUtils {
    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(BasicConfig.getInstance().appContext, resId)

    /** a "#RRGGBB" / "#AARRGGBB" string's colour (transparent when malformed) */
    @JvmStatic
    fun getColor(color: String?): Int = color.parseColor()

    @JvmStatic
    fun getResColor(resId: Int): Int = getColor(resId)

    @JvmStatic
    fun parseColor(color: String?): Int = color.parseColor()
}

/** the colour resource's colour (this = the resource id) */
fun Int.color(): Int = ColorUtils.getColor(this)

fun String?.parseColor(): Int = try {
    if (this.isNullOrBlank()) Color.TRANSPARENT else Color.parseColor(this.trim())
} catch (e: IllegalArgumentException) {
    Color.TRANSPARENT
}
