/*
 * Carries a list of nearby live-room beans as a single discover row of the near-live type. Reads
 * of the list and of the type are logged.
 */
package discover.items

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.LivingBean
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType

/**
 * 附近直播
 */
class NearLiveItemEntity(nearList: ArrayList<LivingBean>) : MultiItemEntity {
    /**
     * Keeps a reference to the passed `ArrayList` rather than a copy. Reassignment is allowed and
     * is not logged.
     */
    var nearList: ArrayList<LivingBean> = nearList
        get() {
            LogInjectManager.info("Inject_NearLiveItemEntity", arrayOf<Any?>("getNearList"))
            return field
        }

    /**
     * Fixed type, so rows of this class always bind to the near-live layout.
     */
    override fun getItemType(): Int {
        LogInjectManager.info("Inject_NearLiveItemEntity", arrayOf<Any?>("getItemType"))
        return DiscoverItemNewType.ITEM_TYPE_NEAR_LIVE.type
    }
}
