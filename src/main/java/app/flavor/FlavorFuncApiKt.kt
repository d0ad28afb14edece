/*
 * Gives ZyUserInfo a grow level that defers to the registered FlavorFuncApi when there is one, and
 * otherwise falls back to growthLevel.
 */
package app.flavor

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.bean.ZyUserInfo

fun ZyUserInfo.getGrowLevel(): Int? {
    val flavorFuncApi = DartsApi.getDartsNullable(FlavorFuncApi::class.java)
    return if (flavorFuncApi == null) growthLevel else flavorFuncApi.getGrowLevel(this)
}
