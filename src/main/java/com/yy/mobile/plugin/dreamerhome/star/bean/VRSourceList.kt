/*
 * Keep-annotated wrapper whose only field is a nullable list of VR sources.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class VRSourceList(
    val sourceList: List<VRSource>?
)
