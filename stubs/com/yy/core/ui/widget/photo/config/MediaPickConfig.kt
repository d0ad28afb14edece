// Stands in for the base UI photo picker's config: whether media is chosen through the system's storage access
// framework (separate image / video entries). System property "mediapick.saf" when set, else on Android 13+,
// where reading others' media needs the system picker.
package com.yy.core.ui.widget.photo.config

import android.os.Build

object MediaPickConfig {
    @JvmStatic
    fun isUseSaf(): Boolean =
        System.getProperty("mediapick.saf")?.toBoolean() ?: (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
}
