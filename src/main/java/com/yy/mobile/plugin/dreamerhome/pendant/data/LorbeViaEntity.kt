/*
 * Notify-item response: a nullable PendentNotifyEntity list, a result code and a message.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.data

import androidx.annotation.Keep

@Keep
data class LorbeViaEntity(var data: List<PendentNotifyEntity>? = null) {
    var result: Int = 0
    var msg: String? = null

    /**
     * The text leaves out data and shows only result and the quoted msg.
     */
    override fun toString(): String {
        return "BaseEntity{" +
                "result=" + result +
                ", msg='" + msg + '\''.toString() +
                '}'.toString()
    }

    fun isSuccess(): Boolean {
        return result == 0
    }
}
