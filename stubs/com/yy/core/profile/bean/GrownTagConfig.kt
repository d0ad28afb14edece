// Stand-in for the app's growth-level config bean (the HTTP growth config list's item).
package com.yy.core.profile.bean

import androidx.annotation.Keep

@Keep
data class GrownTagConfig(
    val growthLevel: Int? = null,
    val name: String? = null,
    val icon: String? = null
)
