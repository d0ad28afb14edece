// Stand-in for the home SDK's home popup (com.yy.core.home.bean.HomePopupBean): one popup the server
// schedules: kind (type: 1 once a day, 3 once per sequence...), id and sequence, style, delay, whether it
// is skipped after entering a room (roomSwitch 1), the pages it shows on (effectTagList: 0 game, else main)
// and its JSON content.
package com.yy.core.home.bean

data class HomePopupBean(
    val type: Int? = null,
    val popupId: String? = null,
    val seq: String? = null,
    val style: Int? = null,
    val delaySeconds: Int? = null,
    val roomSwitch: Int? = null,
    val effectTagList: List<Int>? = null,
    val content: String? = null
)
