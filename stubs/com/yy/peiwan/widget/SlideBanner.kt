// Stand-in for the base UI's slide banner: its item bean (id, cover image URL, link, title) is what the
// banner views show.
package com.yy.peiwan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SlideBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    class BannerItem {
        var id: String? = null
        var cover: String? = null
        var bannerLink: String? = null
        var title: String? = null

        override fun toString() = "BannerItem(id=$id, cover=$cover, link=$bannerLink)"
    }
}
