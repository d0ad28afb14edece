/*
 * Pendant-list response holding widget entries, a result code and a message.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.data

import androidx.annotation.Keep

/**
 * @description 挂件List result数据类
 */
@Keep
data class HomePendantListEntity(var data: List<HomePendantWidgetEntity>? = null){
    var result: Int = 0
    var msg: String? = null

    /**
     * Only result 0 counts as success, and since result defaults to 0, an instance whose result is
     * never set also reports success.
     */
    fun isSuccess() = result == 0

    override fun toString(): String {
        return "HomePendantListEntity(data=$data, result=$result, msg=$msg)"
    }
}
