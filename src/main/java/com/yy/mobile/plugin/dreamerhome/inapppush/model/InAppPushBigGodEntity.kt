/*
 * Holds a push payload made of a type and an optional MasterConfirmUnicast, and hands itself to a
 * BigGodPushViewModel on request.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.model

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerhome.inapppush.viewmodel.BigGodPushViewModel

@Keep
data class InAppPushBigGodEntity (
    val type: String? = "",
    var masterConfirmVo: MasterConfirmUnicast? = null
) : BaseEntity() {
//    :Inject_InAppPushBigGodEntity
//    {"viewModel":"LD","wipe":true}
    fun viewModel(): BigGodPushViewModel {
        // Each call builds a fresh view model around this entity, so no instance is kept or
        // shared.
        return BigGodPushViewModel(this);
    }
}
