/*
 * Result entity for token verification, holding one nullable Long.
 */
package core.powercorps

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
data class RiskTokenVerifyInfo(val data: Long?) : BaseEntity()
