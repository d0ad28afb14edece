// Stands in for the announce API module's broadcast bean: its type and the text to show.
package com.yy.core.announcebro.bean

data class AnnounceBroBean(val type: Int = 0, val content: String = "")
