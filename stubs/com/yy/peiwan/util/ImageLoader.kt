// Stand-in for the base UI's image and view helpers: image loads through ImageManager (Glide), dp
// conversion, rounded clipping, text ellipsizing, click streams of views (clicks, throttleClicks), the
// noble-level icon and the anchor-rank tap.
package com.yy.peiwan.util

import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.common.Image.ImageManager
import com.yy.common.Image.ImageSize
import com.yy.core.user.bean.ZyUserInfo
import navigation.WebViewNavigator
import service.ServiceLocator
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ImageLoader {

    object DimensionHelper {
        @JvmStatic
        fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

        /** Loads [url] into [img], at [size] when given, showing [placeholder] meanwhile. */
        @JvmStatic
        fun load(img: ImageView, url: String?, size: ImageSize?, placeholder: Drawable?) {
            var request = Glide.with(img).load(url)
            if (size != null) request = request.override(size.width, size.height)
            if (placeholder != null) request = request.placeholder(placeholder)
            request.into(img)
        }

        /** The first [max] characters of [text] followed by "..." when it is longer. */
        @JvmStatic
        fun ellipsize(text: String?, max: Int): String {
            val s = text ?: ""
            return if (s.length > max) s.substring(0, max) + "..." else s
        }
    }

    companion object {
        @JvmStatic
        fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density

        @JvmStatic
        /** `with(ImageLoader) { view.loadImage(url, placeholder = id) }` */
        fun ImageView.loadImage(url: String?, placeholder: Int = 0) = load(this, url, placeholder)

        /** Loads [url]; an empty url clears the view instead. */
        fun ImageView.loadImageOrPlaceholder(url: String?) {
            if (url.isNullOrEmpty()) setImageDrawable(null) else load(this, url, 0)
        }

        fun load(img: ImageView, url: String?, placeholder: Int) {
            ImageManager.getInstance().loadImage(url, img, placeholder)
        }

        @JvmStatic
        fun loadImage(img: ImageView, url: String?, options: RequestOptions?, placeholder: Int, circle: Boolean) {
            ImageManager.getInstance().loadImage(url, img, options, placeholder, circle)
        }

        /** Clips [view] to a rectangle with corner radius [radiusX] ([radiusY] is the same on Android's outline). */
        @JvmStatic
        fun roundRectangle(view: View, radiusX: Float, radiusY: Float) {
            val radius = maxOf(radiusX, radiusY)
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    outline.setRoundRect(0, 0, v.width, v.height, radius)
                }
            }
            view.clipToOutline = true
        }

        @JvmStatic
        fun roundRectangle(view: View, radiusX: Int, radiusY: Int) =
            roundRectangle(view, radiusX.toFloat(), radiusY.toFloat())

        /** Each click on this view, as an item. */
        fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
            setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
            emitter.setCancellable { setOnClickListener(null) }
        }

        /** Shows the user's noble level (image level = noble id, description = noble name); hidden without one. */
        fun ImageView.setNobleLevel(userInfo: ZyUserInfo?) {
            val noble = userInfo?.nobleMsg
            if (noble == null || noble.nobleId <= 0) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            setImageLevel(noble.nobleId)
            contentDescription = noble.nobleName
        }

        /**
         * A tap opens the anchor's rank web page: the page URL is the host's setting
         * (system property standin.anchorRankUrl) with uid=<uid>; without the setting the tap does nothing.
         */
        fun View.setAnchorRankClick(uid: Long) {
            setOnClickListener { v ->
                val base = System.getProperty("standin.anchorRankUrl") ?: return@setOnClickListener
                ServiceLocator.get(WebViewNavigator::class.java)?.toJSSupportedWebView(v.context, "$base?uid=$uid")
            }
        }

        /** Clicks on this view, at most one per [windowMillis]. */
        fun View.throttleClicks(windowMillis: Long): Observable<Unit> =
            clicks().throttleFirst(windowMillis, TimeUnit.MILLISECONDS)
    }
}
