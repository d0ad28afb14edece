// Stands in for the base UI's builder of GradientBorderDrawable (com.yy.mobile.dreamer.util.BorderBackgroundBuilder):
// corner radius, fill colours and direction (0 = left to right, else top to bottom), border width,
// border colours and direction.
package com.yy.mobile.dreamer.util

class BorderBackgroundBuilder {
    private var corner = 0f
    private var orientation = 0
    private var border = 0f
    private var colors = intArrayOf(0, 0)
    private var borderOrientation = 0
    private var borderColors = intArrayOf()

    fun setCorner(corner: Float) = apply { this.corner = corner }
    fun setOrientation(orientation: Int) = apply { this.orientation = orientation }
    fun setBorder(border: Float) = apply { this.border = border }
    fun setColors(colors: IntArray) = apply { this.colors = colors }
    fun setBorderOrientation(orientation: Int) = apply { this.borderOrientation = orientation }
    fun setBorderColors(colors: IntArray) = apply { this.borderColors = colors }

    fun build(): GradientBorderDrawable =
        GradientBorderDrawable(corner, border, borderColors, borderOrientation, colors, orientation)
}
