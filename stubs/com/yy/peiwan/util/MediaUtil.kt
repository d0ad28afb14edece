// Stand-in for the base UI's media helpers: a duration in seconds as m:ss (h:mm:ss past an hour), and a
// length divided by a ratio in hundredths (scaleByRatio(600, 300) = 2.0).
package com.yy.peiwan.util

object MediaUtil {
    @JvmStatic
    fun formatDuration(seconds: Int): String = TimeFormatter.format(seconds.toLong())

    @JvmStatic
    fun scaleByRatio(length: Int, ratio: Long): Double = if (ratio == 0L) 0.0 else length.toDouble() / ratio
}
