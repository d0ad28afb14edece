// Stand-in for the base SDK's blur transformation for Glide: the image is scaled down by [sampling],
// blurred with a box blur of [radius] px (three passes, close to a gaussian), and scaled back up by the
// view.
package com.yy.mobile.blur

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

open class BlurTransform @JvmOverloads constructor(private val radius: Int = 25, private val sampling: Int = 1) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val s = sampling.coerceAtLeast(1)
        val w = (toTransform.width / s).coerceAtLeast(1)
        val h = (toTransform.height / s).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val px = IntArray(w * h)
        small.getPixels(px, 0, w, 0, 0, w, h)
        val r = (radius / s).coerceAtLeast(1)
        repeat(3) { boxBlur(px, w, h, r) }
        small.setPixels(px, 0, w, 0, 0, w, h)
        return small
    }

    /** one horizontal and one vertical pass of a (2r+1)-wide mean over each colour channel */
    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int) {
        val tmp = IntArray(px.size)
        for (y in 0 until h) for (x in 0 until w) tmp[y * w + x] = mean(px, w, h, x, y, r, true)
        for (y in 0 until h) for (x in 0 until w) px[y * w + x] = mean(tmp, w, h, x, y, r, false)
    }

    private fun mean(src: IntArray, w: Int, h: Int, x: Int, y: Int, r: Int, horizontal: Boolean): Int {
        var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
        for (d in -r..r) {
            val xx = if (horizontal) (x + d).coerceIn(0, w - 1) else x
            val yy = if (horizontal) y else (y + d).coerceIn(0, h - 1)
            val c = src[yy * w + xx]
            a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
        }
        return ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("com.yy.mobile.blur.BlurTransform($radius,$sampling)".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass && other is BlurTransform && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = 31 * radius + sampling
}
