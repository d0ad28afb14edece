/*
 * Holds a nullable level number and background string, defaulting to zero and empty.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class LevelInfo(
  val level: Int? = 0,
  val bg: String? = ""
) {
    override fun toString(): String {
        return "LevelInfo(level=$level, bg=$bg)"
    }
}
