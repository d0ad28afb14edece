// Stand-in for the base UI library's widget banner (com.yy.peiwan.widget.pendent.model.BannerItem): one
// banner of a page widget: its picture and the app link it opens.
package com.yy.peiwan.widget.pendent.model

data class BannerItem(
    val id: String? = null,
    val bannerPic: String? = null,
    val bannerLink: String? = null
)
