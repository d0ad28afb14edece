/*
 * Describes one achievement in a category by ids, names and icon string, with a nullable achieve
 * value defaulting to zero.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class StarHonorAchievement(
  val categoryId: Int = 0,
  val categoryName: String? = "",
  val achievementId: Int = 0,
  val achievementName: String? = "",
  val achievementIcon: String? = "",
  val achieve: Int? = 0
) {
    /**
     * The string fields are quoted, so a null name prints as 'null' inside quotes.
     */
    override fun toString(): String {
        return "StarHonorAchievement(categoryId=$categoryId, categoryName='$categoryName', achievementId=$achievementId, achievementName='$achievementName', achievementIcon='$achievementIcon', achieve=$achieve)"
    }
}
