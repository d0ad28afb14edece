/*
 * Mutable BaseEntity holding one activityUrl; its toString prints that value under the label data.
 */
package core.popupwindow

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
class GlobalPopupWindowInfoResult(activityUrl: String?) : BaseEntity() {

    var activityUrl = activityUrl

    override fun toString(): String {
        return "GlobalPopupWindowInfoResult(data=$activityUrl)"
    }

}
