/*
 * Groups token type, business id, file name and an optional, nullable scene.
 */
package core.upload2bos

import androidx.annotation.Keep

@Keep
data class UploadBody(
    val tokenType: Int,
    val busiId: String,
    val fileName: String,
    val scene: Int?
)
