/*
 * Immutable BaseEntity describing a toast, with userType and rewardType defaulting to 0.
 */
package core.popupwindow

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
data class DanmakuToast(
    val userType: Int = 0,

    val appId: String?,

    val rewardType: Int = 0,

    val toastText: String?
) : BaseEntity()
