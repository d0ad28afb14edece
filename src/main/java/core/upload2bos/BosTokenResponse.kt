package core.upload2bos

import androidx.annotation.Keep

/**
 * Reply of the upload-token request: result code, message and the temporary BOS token.
 */
@Keep
data class BosTokenResponse(
    val result: Int,
    val msg: String?,
    val data: BosTokenEntity
)
