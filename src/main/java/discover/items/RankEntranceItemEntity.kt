/*
 * Bundles week-star and shenhao rank data, each with an enabled flag, into one discover row of the
 * rank-entrance type. All four properties are mutable and log on read only. Nothing here links a
 * flag to its data, so rendering code must check them together.
 */
package discover.items

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.discover.bean.ShenhaoRankBean
import com.yy.core.discover.bean.WeekStarEntity
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType

/**
 * 排行榜入口
 */
class RankEntranceItemEntity(
    weekStarEntity: WeekStarEntity,
    weekEnabled: Boolean,
    shenhaoRankBean: ShenhaoRankBean,
    shenhaoEnabled: Boolean
) : MultiItemEntity {
    /**
     * Non-null even when `weekEnabled` is false, so callers must supply an object in that case
     * too.
     */
    var weekStarEntity: WeekStarEntity = weekStarEntity
        get() {
            LogInjectManager.info("Inject_RankEntranceItemEntity", arrayOf<Any?>("getWeekStarEntity"))
            return field
        }

    /**
     * Stored independently of `weekStarEntity`; it is not validated against it.
     */
    var weekEnabled: Boolean = weekEnabled
        get() {
            LogInjectManager.info("Inject_RankEntranceItemEntity", arrayOf<Any?>("getWeekEnabled"))
            return field
        }

    /**
     * Required non-null regardless of `shenhaoEnabled`.
     */
    var shenhaoRankBean: ShenhaoRankBean = shenhaoRankBean
        get() {
            LogInjectManager.info("Inject_RankEntranceItemEntity", arrayOf<Any?>("getShenhaoRankBean"))
            return field
        }

    /**
     * Only a stored flag. Writes go through the default setter and are not logged.
     */
    var shenhaoEnabled: Boolean = shenhaoEnabled
        get() {
            LogInjectManager.info("Inject_RankEntranceItemEntity", arrayOf<Any?>("getShenhaoEnabled"))
            return field
        }

    /**
     * Constant, so one row of this class always maps to the rank-entrance layout.
     */
    override fun getItemType(): Int {
        LogInjectManager.info("Inject_RankEntranceItemEntity", arrayOf<Any?>("getItemType"))
        return DiscoverItemNewType.ITEM_TYPE_RANK_ENTRANCE.type
    }
}
