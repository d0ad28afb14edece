/*
 * Holds device, network, version, upload-time and IP fields; @Keep stops shrinking from renaming
 * it.
 */
package com.yy.mobile.logupload

import androidx.annotation.Keep

@Keep
data class UploadUserInfo(
    var deviceName: String,
    val hdid: String,
    var netStatus: Int,
    var appVersion: String,
    var uploadTime: Long,
    var ipAddress: String
)
