package core.upload2bos

import com.google.gson.annotations.SerializedName

/**
 * [fileKey] BosToken 中 fileNameWithPathPrefix, server 拼接的 pathPrefix + timestamp + uuid + suid + name
 * [uploadId] 上传 bos 后返回的上传 id
 */
data class ContinueFile(
        @SerializedName("fileKey")
        val fileKey: String?,
        @SerializedName("uploadId")
        val uploadId: String?
)
