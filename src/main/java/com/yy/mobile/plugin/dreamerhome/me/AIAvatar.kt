/*
 * Mutable avatar record holding an id, a name, a main URL, fallback URLs and a state, each with a
 * default value.
 */
package com.yy.mobile.plugin.dreamerhome.me

import androidx.annotation.Keep

@Keep
data class AIAvatar(
    var id: Long? = 0,
    var name: String? = null,
    var appUrl: String? = null,
    var appBackupUrl: List<String> = listOf(),
    var state: Int = 0
)
