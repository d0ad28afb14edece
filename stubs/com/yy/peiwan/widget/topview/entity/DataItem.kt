// Stand-in for the base UI library's top-view entry (com.yy.peiwan.widget.topview.entity.DataItem):
// one image entry of the top strip: id, picture and the app link it opens.
package com.yy.peiwan.widget.topview.entity

data class DataItem(
    val id: Long? = null,
    val pic: String? = null,
    val functionLink: String? = null
)
