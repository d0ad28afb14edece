/*
 * Holds an achievement record, which may be null, with a user id that defaults to 0.
 */
package app.gift.star

import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorAchievementInfo

class StarAchieveEntity(val info: StarHonorAchievementInfo?, val curUid: Long = 0)
