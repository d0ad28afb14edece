/*
 * Carries the display fields of an in-app push, such as icon, title, link, background and extend
 * map, and resolves its text lazily in the content getter. The setter stores the raw value, and
 * each read decides again between message and the decoded stored value.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.model

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.util.Base64Utils

import kotlin.text.Charsets

@Keep
data class InAppPushEntity (
    var app: String = "",
    var platform: Int = 1,
    var icon: String? = "",
    var title: String? = "",
    var link: String? = "",
    var background: String? = "",
    var backgroundColor: String? = "",
    var innerContent: String? = "",
    var message: String? = "",
    var extend: Map<String,String>? = null
): BaseEntity() {
//    :Inject_InAppPushEntity
//    {"setContent":"MA","getContent":"LD","wipe":true}
    // Plain message wins; otherwise the stored content is Base64-decoded
    var content:String? = ""
        get() {
            // When both message and the stored value are null or empty, the stored value is
            // returned as is, and the decoder is not called.
            return if (message.isNullOrEmpty() && field.isNullOrEmpty()) {
                field
            } else if (message.isNullOrEmpty().not()){
                message
            }else{
                // Reached only when message is empty and the stored value is not; it is decoded
                // with NO_WRAP and read as UTF-8.
                String(Base64Utils.decode(field, Base64Utils.NO_WRAP), Charsets.UTF_8)
            }

        }
        set(value) {
            field = value
        }

    /**
     * content is read through its getter here, so printing runs the Base64 decode whenever message
     * is empty.
     */
    override fun toString(): String {
        return "InAppPushEntity(app='$app', platform=$platform, icon=$icon, title=$title, link=$link, " +
                "background=$background, innerContent=$innerContent, extend=$extend, content=$content)"
    }

}
