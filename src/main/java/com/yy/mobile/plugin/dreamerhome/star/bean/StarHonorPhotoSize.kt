/*
 * Wraps one nullable total that defaults to 0 and is kept from shrinking by @Keep.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class StarHonorPhotoSize(
    val total: Int? = 0,
)
