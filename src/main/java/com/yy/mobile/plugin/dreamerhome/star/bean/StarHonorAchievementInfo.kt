/*
 * Bundles a nullable achievement list with nullable progress counts; toString labels it
 * StarHonorAchievementList.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
class StarHonorAchievementInfo(
  val achievements: List<StarHonorAchievement>?,
  val progressInfo: ProgressInfo?
) {
    override fun toString(): String {
        return "StarHonorAchievementList(achievements=$achievements, progressInfo=$progressInfo)"
    }
}
