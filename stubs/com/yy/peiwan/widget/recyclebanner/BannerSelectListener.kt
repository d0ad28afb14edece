// Stand-in for the base UI's banner page listener (com.yy.peiwan.widget.recyclebanner.BannerSelectListener):
// told which page of a RecyclerBanner became current.
package com.yy.peiwan.widget.recyclebanner

import com.yy.peiwan.widget.SlideBanner

fun interface BannerSelectListener {
    fun onSelect(position: Int, data: SlideBanner.BannerItem)
}
