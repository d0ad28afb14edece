/*
 * Pairs a gift with a row type; getItemType hands that type to a multi-type list adapter so it can
 * pick the row layout.
 */
package app.gift.star

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.revenue.bean.GiftInfo

class GiftMultItem(val type: Int, val gift: GiftInfo) : MultiItemEntity {
    companion object {}


    override fun getItemType(): Int {
        return type
    }


}
