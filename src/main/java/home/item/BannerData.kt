/*
 * Wraps the top banner slide items as one multi-type list entry whose view type is
 * ITEM_TYPE_TOP_BANNER; reading items logs the access first.
 */
package home.item

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.peiwan.widget.SlideBanner

/**
 * 顶部Banner数据实体
 *
 */
class BannerData(items: List<SlideBanner.BannerItem>) : MultiItemEntity {
    /**
     * The list is kept as passed; the getter only adds logging.
     */
    val items: List<SlideBanner.BannerItem> = items
        get() {
            LogInjectManager.info("Inject_BannerItemEntity", "getItems")
            return field
        }

    override fun getItemType(): Int {
        LogInjectManager.info("Inject_BannerItemEntity", "getItemType")
        return DiscoverItemNewType.ITEM_TYPE_TOP_BANNER.type
    }
}
