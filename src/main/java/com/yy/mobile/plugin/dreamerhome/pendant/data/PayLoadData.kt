/*
 * Pendant payload record; clone returns a new instance with the same pendantId, payload and uid.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.data

import androidx.annotation.Keep

@Keep
public data class PayLoadData(val pendantId:Long = 0, var payload:String? = null, val uid:Long? = 0) {

    public fun clone(): PayLoadData {
        return PayLoadData(pendantId,payload, uid)
    }
}
