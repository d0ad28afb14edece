/*
 * Holds a single optional src string that is null unless given.
 */
package com.yy.mobile.plugin.dreamerhome.me.bean

import androidx.annotation.Keep

@Keep
data class MeBubbleWeb(val src: String? = null) {
}
