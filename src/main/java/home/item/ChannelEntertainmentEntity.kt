/*
 * Adapts one RecommendItem into a multi-type list entry with the ViewType6 view type. item and
 * position return the wrapped record and its index, each logging the read first. Position is 0
 * when the caller gives none.
 */
package home.item

import app.discover.DiscoverVHType

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.home.bean.RecommendItem

data class ChannelEntertainmentEntity(
    private val entertainEntity: RecommendItem,
    private var pos: Int = 0
) : MultiItemEntity {

    val item: RecommendItem get() {
        LogInjectManager.info("Inject_ChannelEntertainmentEntity", "getEntertainEntity")
        return entertainEntity
    }

    val position: Int get() {
        LogInjectManager.info("Inject_ChannelEntertainmentEntity", "getPos")
        return pos
    }

    override fun getItemType(): Int {
        LogInjectManager.info("Inject_ChannelEntertainmentEntity", "getItemType")
        return DiscoverVHType.ViewType6.instance.value
    }
}
