// Stand-in for the app's noble config response bean (HTTP GET of the noble config URL).
package com.yy.core.profile.bean

import androidx.annotation.Keep

@Keep
data class NobleConfigEntity(
    val data: List<NobleConfig>? = null
)
