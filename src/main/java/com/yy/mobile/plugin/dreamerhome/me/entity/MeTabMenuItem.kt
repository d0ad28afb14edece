/*
 * Describes one menu row: its title and subtitle, priority, action URL, display flags and an icon
 * given as a URL or a drawable resource.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import com.yy.peiwan.util.ImageLoader

@Keep
data class MeTabMenuItem(
    val iconUrl: String?,
    val title: String?,
    val priority: Int,
    val actionUrl: String,
    val subTitle: String?,
    val showArrow: Boolean? = true,
    val showDivider: Boolean? = true,
    val teenagerWarning: Boolean? = false,
    val showDot: Boolean? = false,
    val enable: Boolean? = false,
    @DrawableRes var iconRes: Int = 0,
    val contentDescription: String = "",
    val id: Int = 0
) {
    /**
     * A null enable counts as disabled, so only an explicit true returns true.
     */
    fun isEnable(): Boolean {
        return enable == true
    }

    /**
     * Loads iconUrl into img through ImageLoader, with placeholder as the fallback image; iconRes
     * is not used here.
     */
    fun showIcon(img: ImageView, @DrawableRes placeholder: Int) {
        ImageLoader.load(img, iconUrl, placeholder)
    }
}
