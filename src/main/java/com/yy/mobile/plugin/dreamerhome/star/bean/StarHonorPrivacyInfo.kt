/*
 * Pairs an integer mode with a restrict flag; neither has a default, so both must be given.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class StarHonorPrivacyInfo(
    val mode: Int,
    val restrict: Boolean
)
