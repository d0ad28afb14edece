// Stand-in for the pendant/banner module: fetches the banners configured for a position (key, game
// id) from the app server (GET <UrlConstants.baseUrl>/web/pendant_banner), shows the first in the
// image view the caller supplies, and reports failure, the panel ready with its banner (pandelClickListener:
// the caller then shows its panel) and a tap on the banner (showBannerCallback) to the caller.
package com.yy.core.banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.yy.common.http.HttpClient
import com.yy.mobile.util.log.Logger
import constants.UrlConstants
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.Request
import org.json.JSONObject

object PendantModel {

    class BannerItem(val bannerId: Long, val imageUrl: String?, val jumpUrl: String?) {
        override fun toString() = "BannerItem(bannerId=$bannerId, imageUrl=$imageUrl)"
    }

    fun showBanner(
        context: Context,
        key: String,
        GRIDING_PANDEL_KEY: () -> ImageView?,
        showBannerCallback: (ImageView?, BannerItem) -> Unit,
        pandelClickListener: (BannerItem) -> Unit,
        loadFailureCallback: (Throwable?) -> Unit,
        gid: Long = 0
    ) {
        Single.fromCallable { fetch(key, gid) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                val item = items.firstOrNull()
                if (item == null) {
                    loadFailureCallback(NoSuchElementException("no banner for $key"))
                    return@subscribe
                }
                val view = GRIDING_PANDEL_KEY()
                view?.let {
                    if (!item.imageUrl.isNullOrEmpty()) {
                        Glide.with(context).load(item.imageUrl).into(it)
                    }
                    it.setOnClickListener { _: View -> showBannerCallback(view, item) }
                }
                pandelClickListener(item)
            }, { e ->
                Logger.warn("PendantModel", "banner $key failed", e)
                loadFailureCallback(e)
            })
    }

    private fun fetch(key: String, gid: Long): List<BannerItem> {
        val url = HttpUrl.get(UrlConstants.baseUrl + "/web/pendant_banner").newBuilder()
            .addQueryParameter("key", key)
            .addQueryParameter("gid", gid.toString())
            .build()
        HttpClient.getInstance().okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { rsp ->
            val json = JSONObject(rsp.body()?.string() ?: "{}")
            if (json.optInt("result", -1) != 0) {
                throw IllegalStateException("banner query failed: ${json.optString("msg")}")
            }
            val data = json.optJSONArray("data") ?: return emptyList()
            return (0 until data.length()).map {
                val o = data.getJSONObject(it)
                BannerItem(o.optLong("bannerId"), o.optString("imageUrl", null), o.optString("jumpUrl", null))
            }
        }
    }
}
