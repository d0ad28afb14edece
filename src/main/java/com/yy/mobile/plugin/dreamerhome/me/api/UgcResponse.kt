/*
 * Response whose hasUgc decides whether the payload names a usable channel.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

@Keep
data class UgcResponse(
    val data: UgcData?
): BaseEntity() {

    fun hasUgc(): Boolean {
        LogInjectManager.info("Inject_UgcResponse", "hasUgc")
        // A null data gives false; otherwise both ids must be positive, so sid 5 with ssid 0 gives
        // false.
        return if (data?.getSid() == null || data.getSsid() == null) {
            false
        } else {
            data.getSid() > 0 && data.getSsid() > 0
        }
    }
}
