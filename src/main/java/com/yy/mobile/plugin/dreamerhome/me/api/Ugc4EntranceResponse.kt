/*
 * Wraps the UGC entrance payload in a BaseEntity response and logs each call through
 * LogInjectManager.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

@Keep
data class Ugc4EntranceResponse(private val data: UgcEntranceData?) : BaseEntity() {

    fun getData(): UgcEntranceData? {
        LogInjectManager.info("Inject_Ugc4EntranceResponse", "getData")
        return data
    }

    /**
     * True only when data is present and both sid and ssid are positive; sid=5 with ssid=0, or
     * null data, gives false.
     */
    fun hasUgc(): Boolean {
        LogInjectManager.info("Inject_Ugc4EntranceResponse", "hasUgc")
        return data?.let {
            it.sid
            it.ssid
            it.sid > 0 && it.ssid > 0
        } ?: false
    }

    override fun toString(): String {
        return "Ugc4EntranceResponse(result=${super.result} , msg=${super.msg}, data=$data)"
    }
}
