/*
 * Holds a nullable current and total count, both defaulting to zero.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class ProgressInfo(
  val current: Int? = 0,
  val total: Int? = 0
) {
    override fun toString(): String {
        return "ProgressInfo(current=$current, total=$total)"
    }
}
