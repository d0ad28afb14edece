/*
 * A banner image loader that sets each banner ImageView to CENTER_CROP and loads the item's cover
 * into it through DimensionUtil.loadImage, passing null for both remaining arguments.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.widget.ImageView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.util.DimensionUtil
import com.yy.peiwan.widget.SlideBanner
import com.yy.peiwan.widget.recyclebanner.BannerImageLoader

class TopBannerImageLoader : BannerImageLoader {
    override fun loadImage(item: SlideBanner.BannerItem, img: ImageView) {
        LogInjectManager.info("Inject_UserInfoFragment\$setTopPhotoBanner\$4", arrayOf<Any?>("loadImage", item, img))
        // CENTER_CROP scales the image to fill the view while keeping its aspect ratio, cropping
        // whatever overflows.
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        DimensionUtil.loadImage(img, item.cover, null, null)
    }
}
