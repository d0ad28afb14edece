// Stand-in for the app's activity-medal config bean (an item of the medal config response).
package com.yy.core.profile.bean

import androidx.annotation.Keep

@Keep
data class ActivityMedalConfig(
    val key: String = "",
    val name: String? = null,
    val icon: String? = null
)
