/*
 * Plain holder pairing a riskAlertMsg with enterRoomNo and uid values.
 */
package core.powercorps

import androidx.annotation.Keep

@Keep
data class Data(
    val enterRoomNo: Long,

    val riskAlertMsg: String,

    val uid: Long
)
