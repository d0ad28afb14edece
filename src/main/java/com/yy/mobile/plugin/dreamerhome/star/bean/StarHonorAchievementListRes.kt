package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

/**
 * Reply of glory_hall/get_achievement_describe: data may be null, status is 0 when not passed.
 */
@Keep
data class StarHonorAchievementListRes(
    val data: StarHonorAchievementInfo? = null,
    val status: Int = 0
)
