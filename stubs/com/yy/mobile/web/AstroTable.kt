// Stands in for the web module's table of app web pages: each entry's page on the web server the setting
// "standin.http.base" names (CommonApi), with the parameters as its query.
package com.yy.mobile.web

import android.net.Uri
import com.yy.mobile.dreamer.baseapi.common.CommonApi

enum class AstroTable(private val path: String) {
    UserProfileShare("/astro/user_profile_share/index.html");

    fun getUrl(params: Map<String, String>?): String {
        val builder = Uri.parse(CommonApi.get().https() + CommonApi.get().webDomain() + path).buildUpon()
        params?.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return builder.build().toString()
    }
}
