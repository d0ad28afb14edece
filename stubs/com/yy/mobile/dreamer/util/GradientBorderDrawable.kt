// Stands in for the base UI's gradient card background with a gradient border
// (com.yy.mobile.dreamer.util.GradientBorderDrawable): the fill gradient inside, the border gradient
// drawn as a rounded stroke of the given width.
package com.yy.mobile.dreamer.util

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable

class GradientBorderDrawable(
    val corner: Float,
    val borderWidth: Float,
    val borderColors: IntArray,
    val borderOrientation: Int,
    fillColors: IntArray,
    orientation: Int
) : GradientDrawable(if (orientation == 0) Orientation.LEFT_RIGHT else Orientation.TOP_BOTTOM, fillColors) {
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = borderWidth }

    init {
        cornerRadius = corner
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (borderWidth <= 0f || borderColors.isEmpty()) return
        val b = bounds
        val half = borderWidth / 2
        val rect = RectF(b.left + half, b.top + half, b.right - half, b.bottom - half)
        val colors = if (borderColors.size == 1) intArrayOf(borderColors[0], borderColors[0]) else borderColors
        borderPaint.shader = if (borderOrientation == 0)
            LinearGradient(rect.left, 0f, rect.right, 0f, colors, null, Shader.TileMode.CLAMP)
        else LinearGradient(0f, rect.top, 0f, rect.bottom, colors, null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, corner, corner, borderPaint)
    }
}
