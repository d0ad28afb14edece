/*
 * Helpers for the channel route: a UGC entrance check and the create-room page URL.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.yy.core.consts.Env
import com.yy.core.home.bean.UgcEntranceResponse

/**
 * Null data counts as sid and ssid 0, so the result is false.
 */
fun UgcEntranceResponse.hasUgc(): Boolean {
    return isSuccess && (data?.sid ?: 0L) > 0 && (data?.ssid ?: 0L) > 0
}

fun getCreateRoomUrl(realNameSwitch: Boolean, fromType: Int = 2): String {
    var url = "https://h5.example/astro/10000981/createRoom?realNameSwitch=$realNameSwitch&device=h5&fromType=$fromType"
    // Outside production the page is served from the test server
    if (Env.UriSetting.Product != Env.get().uriSetting) {
        url = "$url&ServerTest=1&astroVersionId=-1"
    }
    return url
}
