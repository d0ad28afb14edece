/*
 * Holds temporary credentials, their expiration, the endpoint, bucket and object path parts used
 * for one upload.
 */
package core.upload2bos

import androidx.annotation.Keep

/**
 * Bos临时token
 */
@Keep
data class BosTokenEntity(
    val ak: String?,
    val sk: String?,
    val token: String?,
    val expiration: Long?,
    val endPoint: String?,
    val bucket: String?,
    val busiId: String?,
    val pathPrefix: String?,
    val fileName: String?,
    val bs2Url: String
) {

    /**
     * Prefix and name are joined by a slash only when pathPrefix is non-empty: "a" and "b.jpg"
     * give "a/b.jpg", a null or empty prefix returns fileName unchanged.
     */
    fun getFileNameWithPathPrefix(): String? =
        if (!pathPrefix.isNullOrEmpty()) "$pathPrefix/$fileName" else fileName
}
