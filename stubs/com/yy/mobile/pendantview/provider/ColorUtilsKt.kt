// Stands in for the pendant SDK's base view provider (the SDK's name for it is this one): keeps the
// context, whether the pendant shows in the foreground, the business type its factory gives it, and the
// pendant bar's size in pixels (width, height; null while the bar is not laid out).
package com.yy.mobile.pendantview.provider

import android.content.Context

abstract class ColorUtilsKt(val context: Context, val foreground: Boolean) : AudioPlayerHelper {
    private var bizType = 0
    private val barSize = arrayOfNulls<Int>(2)

    fun getBizType(): Int = bizType

    fun setBizType(type: Int) {
        bizType = type
    }

    fun getBarSize(): Array<Int?> = barSize
}
