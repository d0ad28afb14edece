/*
 * BaseEntity wrapping an optional Data payload together with an integer uri.
 */
package core.powercorps

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
data class RiskAlertInfo(
    val data: Data?,

    val uri: Int
) : BaseEntity()
