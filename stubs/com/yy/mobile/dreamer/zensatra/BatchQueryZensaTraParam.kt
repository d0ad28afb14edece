// Stand-in for the skill-room SDK's query key of a room's online-user avatars: top channel and sub
// channel ids.
package com.yy.mobile.dreamer.zensatra

data class BatchQueryZensaTraParam(val sid: Long, val ssid: Long)
