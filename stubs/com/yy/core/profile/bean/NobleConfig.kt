// Stand-in for the app's noble-level config bean (the HTTP noble config list's item).
package com.yy.core.profile.bean

import androidx.annotation.Keep

@Keep
data class NobleConfig(
    val name: String? = null,
    val icon: String? = null,
    val level: Int = 0
)
