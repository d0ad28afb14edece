/*
 * Adds a nullable JumpAction payload to the inherited result and msg, and toString prints all
 * three.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
data class ServerLinkResponse(
        var data: JumpAction?
): BaseEntity() {
    override fun toString(): String {
        return "ServerLinkResponse(result=$result, msg=$msg, $data)"
    }
}
