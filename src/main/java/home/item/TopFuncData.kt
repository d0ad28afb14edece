/*
 * Bundles the entrance items into one multi-type list entry whose view type is
 * ITEM_TYPE_QUICK_ENTRY_SCROLL; getEntityList logs and returns the list as passed.
 */
package home.item

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.discover.bean.EntranceDataItem
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType

/**
 * 快捷入口
 */
data class TopFuncData(private val entityList: List<EntranceDataItem>) : MultiItemEntity {
    fun getEntityList(): List<EntranceDataItem> {
        LogInjectManager.info("Inject_FuncEntryEntity", "getEntityList")
        return entityList
    }

    override fun getItemType(): Int {
        LogInjectManager.info("Inject_FuncEntryEntity", "getItemType")
        return DiscoverItemNewType.ITEM_TYPE_QUICK_ENTRY_SCROLL.type
    }

    /**
     * Only the printed name changes; equality and hashing still come from the data class and
     * compare entityList.
     */
    override fun toString(): String = "FuncEntryEntity(entityList=$entityList)"
}
