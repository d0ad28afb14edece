/*
 * Describes one activity entry, where type, actView and bizType are JVM-transient runtime fields
 * and bizType defaults to -1.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.data

import android.view.View
import androidx.annotation.Keep
import kotlin.jvm.Transient

@Keep
data class ActEntity(
    var actId: Int = 0,
    var actName: String? = "",
    var actType: Int = 0,
    var noVisiblePlayType: List<Int>? = null,
    var priority: Int = 0,
    var url: String? = null,

    @Transient
    var type: Int = 0,
    @Transient
    var actView: View? = null,
    @Transient
    var bizType: Int = -1
)
