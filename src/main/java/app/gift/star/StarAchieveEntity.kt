package app.gift.star

import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorAchievementInfo

/**
 * info may be null; curUid is 0 when not given.
 */
class StarAchieveEntity(private val info: StarHonorAchievementInfo?, private val curUid: Long = 0) {
    fun getInfo(): StarHonorAchievementInfo? {
        return info
    }

    fun getCurUid(): Long {
        return curUid
    }
}
