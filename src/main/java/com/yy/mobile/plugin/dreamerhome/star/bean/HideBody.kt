/*
 * Holds one integer hide field, marked Keep so code shrinking leaves it intact.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
class HideBody(
    val hide: Int
)
