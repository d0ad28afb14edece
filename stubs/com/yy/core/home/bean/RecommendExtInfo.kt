// Stand-ins for the home SDK's live-room extra info (com.yy.core.home.bean): the request item (room ids), one
// room's extra info (the live state bytes the player reads) and the reply {result, interval (s, 0 = stop
// polling), list}.
package com.yy.core.home.bean

data class RecommendExtInfoRequestParamEntity(val sid: Long = 0, val ssid: Long = 0)

data class RecommendExtInfoEntity(val sid: Long = 0, val ssid: Long = 0, val liveInfo: String? = null) {
    val liveInfoByteArray: ByteArray? get() = liveInfo?.toByteArray()
}

class RecommendExtInfoBaseEntity(
    val result: Int = 0,
    val interval: Int? = null,
    val list: List<RecommendExtInfoEntity>? = null
) {
    fun isSuccess(): Boolean = result == 0
}
