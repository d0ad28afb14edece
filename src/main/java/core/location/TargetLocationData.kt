/*
 * Response entity wrapping a nullable TargetLocationEntity; its toString appends the base entity's
 * own text.
 */
package core.location

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
class TargetLocationData:BaseEntity() {
    var data:TargetLocationEntity? = null
    override fun toString(): String {
        return "(data=$data) ${super.toString()}"

    }
}
