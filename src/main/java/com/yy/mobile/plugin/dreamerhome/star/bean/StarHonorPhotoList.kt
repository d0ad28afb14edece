/*
 * Groups a nullable list of honor photos with a nullable size holder and a status that defaults to
 * 0.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class StarHonorPhotoList(
    val list: List<StarHonorPhoto>?,
    val data: StarHonorPhotoSize?,
    val status: Int? = 0,
)
