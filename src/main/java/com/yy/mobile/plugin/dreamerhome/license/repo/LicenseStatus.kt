/*
 * Carries the license status code and its privacy item list.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo

import androidx.annotation.Keep

@Keep
data class LicenseStatus(
    val status: Int,
    val privacyList: List<String>
)
