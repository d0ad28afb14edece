/*
 * Carries a status that defaults to 0, an optional message and a required list of privacy entries.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class StarHonorPrivacyInfoRes(
    val status: Int = 0,
    val message: String? = null,
    val list: List<StarHonorPrivacyInfo>
)
