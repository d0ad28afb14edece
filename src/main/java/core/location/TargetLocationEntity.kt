/*
 * Holds a target location's distance and message, as returned by the location query.
 */
package core.location

import androidx.annotation.Keep

@Keep
class TargetLocationEntity{
    var distance:Double = 0.0
    var msg:String? = ""

    override fun toString(): String {
        return "(msg=$msg, distance=$distance)"

    }
}
