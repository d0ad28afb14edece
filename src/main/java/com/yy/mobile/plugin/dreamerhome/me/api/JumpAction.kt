/*
 * Holds one jump action string, empty by default; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

@Keep
data class JumpAction(
        var jumpAction: String? = ""
)
