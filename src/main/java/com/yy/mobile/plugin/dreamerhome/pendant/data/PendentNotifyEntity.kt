/*
 * Holds a pendant notification's id, picture, link and activity, plus a result code and message.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.data

import androidx.annotation.Keep

@Keep
data class PendentNotifyEntity(
    var pendantId: Int = 0,
    var pic: String? = "",
    var link: String? = "",
    var activity: String? = "",
) {
    var result = 0
    var msg: String? = null

    /**
     * A result that is never set stays zero, so it counts as success.
     */
    fun isSuccess(): Boolean {
        return result == 0
    }

    override fun toString(): String {
        return "BaseEntity{result=$result, msg='$msg'}"
    }
}
