/*
 * Loads an image URL into an ImageView with Glide, center-cropped, using the one given drawable
 * both while the image loads and when loading fails.
 */
package app.api.impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.flavor.ImageLoader
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.bumptech.glide.Glide

class GlideImageLoader : ImageLoader {
    override fun glideLoad(context: Context, url: String, drawable: Drawable?, view: ImageView) {
        LogInjectManager.info("Inject_UnionFunImpl", arrayOf<Any?>("glideLoad", context, url, drawable, view))
        // Glide.with(context) ties the request to that context's lifecycle, and a null drawable
        // means no placeholder or error image is set.
        Glide.with(context)
            .load(url)
            .error(drawable)
            .placeholder(drawable)
            .centerCrop()
            .into(view)
    }
}
