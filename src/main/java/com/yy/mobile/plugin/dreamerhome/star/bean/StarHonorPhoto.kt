/*
 * Holds one honor photo record; every field has a default, so omitted values become 0 or an empty
 * string. The string fields can still hold null.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class StarHonorPhoto(
    val id: Long = 0,
    val url: String? = "",
    val date: String? = "",
    val setTop: Int = 0,
    val sendNick: String? = "",
    val readFlag: Int = 0,
) {
    /**
     * String fields are wrapped in single quotes, so an unset value prints as 'null'.
     */
    override fun toString(): String {
        return "StarHonorPhoto(id=$id, url='$url', date='$date', setTop=$setTop, sendNick='$sendNick', readFlag=$readFlag)"
    }
}
