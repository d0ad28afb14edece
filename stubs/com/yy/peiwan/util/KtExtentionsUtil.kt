// Stand-in for the base SDK's Kotlin view extensions (com.yy.peiwan.util.KtExtentionsUtil): dp
// conversions on the screen density, throttled click streams, image loading and view removal.
package com.yy.peiwan.util

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.common.Image.ImageManager
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object KtExtentionsUtil {
    private val density: Float get() = Resources.getSystem().displayMetrics.density

    /** dp to px. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * density

    @JvmStatic
    fun dp(dp: Float): Float = dp * density

    /** dp to px, as `12.dp`. */
    val Number.dp: Float get() = toFloat() * density

    /** dp to px, as `12.ap`. */
    val Number.ap: Float get() = toFloat() * density

    /** dp to px for a float, as `10f.ae`. */
    val Float.ae: Float get() = this * density

    /** Clicks on the view, at most one per [windowMillis]. */
    fun View.throttleFirstClick(windowMillis: Long): Observable<Unit> =
        clicks().throttleFirst(windowMillis, TimeUnit.MILLISECONDS)

    @JvmStatic
    fun throttleClick(view: View, windowMillis: Long): Observable<Unit> = view.throttleFirstClick(windowMillis)

    /** Clicks on the view, at most one per windowMillis. */
    fun View.clicks(windowMillis: Long): Observable<Unit> = throttleFirstClick(windowMillis)

    /** Every click on the view. */
    fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
        setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
        emitter.setCancellable { setOnClickListener(null) }
    }

    @JvmStatic
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        ImageManager.getInstance().loadImage(url, view, 0)
    }

    fun ImageView.loadUrl(url: String?) = loadImage(this, url)

    fun ImageView.load(url: String?, placeholderId: Int = 0) {
        ImageManager.getInstance().loadImage(url, this, placeholderId)
    }

    fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

    fun Number.toDp(): Float = toFloat() * density
}
