// Stand-in for the ad SDK: asks the server (HTTP GET ad/native?slot=<position> on the setting
// standin.http.base, the server stand-in) for a slot's native ad. A loaded ad is handed to the waiting
// request, or kept for the next poll; bind() shows the ad view in its container and reports its exposure,
// a tap on a click view opens the ad's clickUrl (WebViewLauncher) and reports the click.
package com.yy.dreamer.adapi

import adcallback.AdListener
import adslot.AdSlot
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.yy.common.http.HttpClient
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.ConcurrentHashMap

class AdServiceStandIn : AdService, AdService.NativeAds, AdService.AdConfig {
    interface AdApi {
        @GET("ad/native")
        fun nativeAd(@Query("slot") slot: String): Observable<JsonObject>
    }

    private val ready = ConcurrentHashMap<String, NativeAd>()
    private val configs = ConcurrentHashMap<String, JsonObject>()
    private val main = Handler(Looper.getMainLooper())

    override fun native(): AdService.NativeAds = this

    override fun config(): AdService.AdConfig = this

    override fun slotConfig(slot: AdSlot): Any? = configs[slot.position]

    override fun poll(slot: AdSlot): NativeAd? = ready.remove(slot.position)

    override fun clear(slot: AdSlot) {
        ready.remove(slot.position)?.destroy()
    }

    override fun requestAd(slot: AdSlot, callback: (NativeAd?) -> Unit) {
        HttpClient.getInstance().create(AdApi::class.java).nativeAd(slot.position)
            .subscribeOn(Schedulers.io())
            .subscribe({ reply ->
                val data = reply.getAsJsonObject("data")
                if (reply.get("result")?.asInt == 0 && data != null) {
                    configs[slot.position] = data
                    main.post { callback(Ad(data)) }
                } else {
                    main.post { callback(null) }
                }
            }, { e ->
                Logger.error("AdServiceStandIn", "ad request failed", e)
                main.post { callback(null) }
            })
    }

    private class Ad(private val data: JsonObject) : NativeAd {
        private fun text(name: String) = data.get(name)?.takeIf { !it.isJsonNull }?.asString
        override val pattern get() = text("pattern")
        override val imgUrl get() = text("imgUrl")
        override val iconUrl get() = text("iconUrl")
        override val title get() = text("title")
        private var view: View? = null
        private var listener: AdListener? = null

        override fun bind(container: ViewGroup, adView: View, layoutParams: ViewGroup.LayoutParams, clickViews: List<View>, listener: AdListener) {
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.addView(adView, layoutParams)
            view = adView
            this.listener = listener
            clickViews.forEach { v ->
                v.setOnClickListener {
                    text("clickUrl")?.let { url -> WebViewLauncher.open(it.context, url) }
                    this.listener?.onClicked()
                }
            }
            listener.onExposed()
        }

        override fun close() {
            listener?.onClosed()
            destroy()
        }

        override fun destroy() {
            view?.let { (it.parent as? ViewGroup)?.removeView(it) }
            view = null
            listener = null
        }
    }
}
