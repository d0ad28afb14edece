/*
 * Pairs a blacklist flag, default false, with a nullable area string.
 */
package core.user.bean

import androidx.annotation.Keep

@Keep
data class UserArea(
    var isBlackUser: Boolean = false,
    var area: String? = null
)
