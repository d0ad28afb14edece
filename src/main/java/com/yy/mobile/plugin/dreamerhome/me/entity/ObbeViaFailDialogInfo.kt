/*
 * Carries the title, image URL, tip, button label and button link for a failure dialog.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

@Keep
data class ObbeViaFailDialogInfo(
    var title: String, var imageURL: String, var tips: String, var btnTitle: String, var btnJumpLink: String
)
