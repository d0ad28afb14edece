/*
 * Holds a non-null integer code and message; unlike most sibling beans, it is not a data class.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
class ResultMsg(
  val code: Int,
  val message: String
) {
    override fun toString(): String {
        return "ResultMsg(code=$code, message='$message')"
    }
}
