/*
 * Pairs a position with one entrance item as a discover row of the second-line quick-entry type.
 * Getters log each read.
 */
package discover.items

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.discover.bean.EntranceDataItem
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType

/**
 * 快捷入口 (第二行)
 */
class QuickEntryLineTwoItemEntity(position:Int, entity: EntranceDataItem) : MultiItemEntity {
    /**
     * Mutable and stored as given. Setter writes are not logged.
     */
    var position: Int = position
        get() {
            LogInjectManager.info("Inject_QuickEntryLineTwoItemEntity", arrayOf<Any?>("getPosition"))
            return field
        }

    /**
     * Reference to the caller's entrance item, with no copy made.
     */
    var entity: EntranceDataItem = entity
        get() {
            LogInjectManager.info("Inject_QuickEntryLineTwoItemEntity", arrayOf<Any?>("getEntity"))
            return field
        }

    /**
     * The only thing distinguishing this class from the line-three entity is this constant.
     */
    override fun getItemType(): Int {
        LogInjectManager.info("Inject_QuickEntryLineTwoItemEntity", arrayOf<Any?>("getItemType"))
        return DiscoverItemNewType.ITEM_TYPE_QUICK_ENTRY_LINE_TWO.type
    }
}
