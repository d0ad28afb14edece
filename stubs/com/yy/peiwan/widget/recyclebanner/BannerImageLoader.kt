// Stand-in for the base UI banner's image loader: draws one item's cover into the page's image view.
package com.yy.peiwan.widget.recyclebanner

import android.widget.ImageView
import com.yy.peiwan.widget.SlideBanner

interface BannerImageLoader {
    fun loadImage(item: SlideBanner.BannerItem, img: ImageView)
}
