/*
 * Extends BaseEntity with a single nullable FindGameChannel payload.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.entity

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
class FindUserChannelEntity : BaseEntity() {
    /**
     * Starts as null, so toString prints data=null until it is set.
     */
    var data: FindGameChannel? = null

    override fun toString(): String = "FindUserChannelEntity(data=$data)"
}
