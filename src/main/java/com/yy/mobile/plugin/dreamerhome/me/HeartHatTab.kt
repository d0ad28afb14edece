/*
 * Carries the heart hat tab switch, and enable defaults to false.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class HeartHatTab(
    val enable: Boolean = false
)
