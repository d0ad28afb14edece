/*
 * Holds a list of posts as a single discover row of the dynamic-square type. Every read of the
 * list and of the item type is logged.
 */
package discover.items

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.discover.bean.PostsItem
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType

/**
 * 动态广场
 */
class DynamicSquareItemEntity(list: MutableList<PostsItem>) : MultiItemEntity {
    /**
     * Stores the caller's list instance itself, so later changes to it show through this row.
     * Writes use the default setter and are not logged.
     */
    var list: MutableList<PostsItem> = list
        get() {
            LogInjectManager.info("Inject_DynamicSquareItemEntity", arrayOf<Any?>("getList"))
            return field
        }

    /**
     * Always the dynamic-square type, whatever the list holds, including an empty list.
     */
    override fun getItemType(): Int {
        LogInjectManager.info("Inject_DynamicSquareItemEntity", arrayOf<Any?>("getItemType"))
        return DiscoverItemNewType.ITEM_TYPE_DYNAMIC_SQUARE.type
    }
}
