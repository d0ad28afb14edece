// Stand-in for the base UI's media helpers: a duration in seconds as m:ss (h:mm:ss past an hour), and a
// length divided by a ratio in hundredths (scaleByRatio(600, 300) = 2.0).
package com.yy.peiwan.util

object MediaUtil {
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        return if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        else String.format("%02d:%02d", s / 60, s % 60)
    }

    @JvmStatic
    fun scaleByRatio(length: Int, ratio: Long): Double = if (ratio == 0L) 0.0 else length.toDouble() / ratio
}
