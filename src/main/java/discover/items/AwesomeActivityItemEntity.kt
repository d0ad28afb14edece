/*
 * Wraps one activity bean and its position as a discover list row. Its item type is fixed, so the
 * multi-type adapter always picks the awesome-activity layout for it.
 */
package discover.items

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.discover.bean.AwesomeActivityItem
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType

/**
 * 精彩活动
 */
class AwesomeActivityItemEntity(bean: AwesomeActivityItem, val position: Int) : MultiItemEntity {
    /**
     * Set once at construction. Each read is logged.
     */
    val bean: AwesomeActivityItem = bean
        get() {
            LogInjectManager.info("Inject_AwesomeActivityItemEntity", arrayOf<Any?>("getBean"))
            return field
        }

    /**
     * Constant result. The BRVAH multi-item adapter uses this value to choose the row's layout.
     */
    override fun getItemType(): Int {
        LogInjectManager.info("Inject_AwesomeActivityItemEntity", arrayOf<Any?>("getItemType"))
        return DiscoverItemNewType.ITEM_TYPE_AWESOME_ACTIVITY.type
    }
}
