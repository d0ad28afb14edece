// Stand-in for the app's growth config response bean (HTTP GET of the growth config URL).
package com.yy.core.profile.bean

import androidx.annotation.Keep

@Keep
data class GrownTagEntity(
    val data: List<GrownTagConfig>? = null
)
