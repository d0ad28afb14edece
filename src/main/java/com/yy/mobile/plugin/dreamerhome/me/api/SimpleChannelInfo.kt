/*
 * Channel summary with template id, room background and tag, game type and layout config, each
 * with a default.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

@Keep
data class SimpleChannelInfo(
        var templateId: Int = 0,
        var roomBg: SimpleRoomBg? = null,
        var roomTag: SimpleRoomTagInfo? = null,
        var game_Type: Int = 0,
        var layoutConfig: String = ""
)
