/*
 * BaseEntity holding risk challenge fields, all nullable so any may be absent, and kept by @Keep
 * through shrinking.
 */
package core.powercorps

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
data class RiskChallengeInfo(
    val code: Int?,

    val app: String?,

    val from: String?,

    val title: String?,

    val recordId: Long?,

    val topSid: Long?,

    val subSid: Long?,

    val extParam: String?
) : BaseEntity()
