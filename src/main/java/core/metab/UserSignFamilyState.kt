/*
 * Family id and signed flag, both nullable, read from the response data.
 */
package core.metab

import androidx.annotation.Keep

@Keep
data class UserSignFamilyState(
    var familyId: Long?,
    var signed: Boolean?
)
