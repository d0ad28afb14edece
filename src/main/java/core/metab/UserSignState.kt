/*
 * Holds a nullable integer sign value for a user's sign state.
 */
package core.metab

import androidx.annotation.Keep

@Keep
data class UserSignState(
        var sign: Int?
)
