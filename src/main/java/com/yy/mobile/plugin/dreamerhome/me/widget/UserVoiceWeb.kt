/*
 * Builds the address of the voice-recording web page and opens it in a web dialog. The domain is
 * the production or test host, depending on the current environment setting. The query always
 * carries sourceType and a timestamp t, and carries audioUrl (Base64 of its UTF-8 bytes) and
 * duration only when they are non-empty.
 */
package com.yy.mobile.plugin.dreamerhome.me.widget

import android.content.Context
import android.util.Base64

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.javascript.HafWebDialogParams
import com.yy.dreamer.EnvUriSetting
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.dreamer.baseapi.common.CommonApi
import com.yy.mobile.util.log.Logger

import kotlin.text.Charsets

fun openUploadUserVoiceWeb(context: Context, record_source: Int, audioUrl:String = "", duration:String="") {
    LogInjectManager.info("Inject_UserVoiceViewKt", arrayOf<Any?>("openUploadUserVoiceWeb",context,record_source,audioUrl,duration))
    var domain = if (EnvUriSetting.getUriSetting() === EnvUriSetting.Product) {
        CommonApi.get().hdYoDomain()
    } else {
        CommonApi.get().hdYoTestDomain()
    }
    var url =
        CommonApi.get().https() + domain + "/yo_user_record_page/mobile/html/index.html?sourceType="+record_source

    if(audioUrl.length > 0){
        // NO_WRAP keeps the encoded value on one line, so it stays a single query parameter.
        val encodedUrl = Base64.encode(audioUrl.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        url += "&audioUrl=" + String(encodedUrl, Charsets.UTF_8);
    }

    if(duration.length > 0){
        url += "&duration="+duration;
    }
    // Appends the current epoch milliseconds, so two opens build different URLs.
    url += "&t=" + System.currentTimeMillis()
    Logger.i("UserVoiceView","url="+url)

    var webParameter = HafWebDialogParams()
    webParameter.setActUrl(url)
    webParameter.dimAmount = 0.3f
    webParameter.alpha = 0f
    webParameter.dimAmount = 0.3f
    webParameter.ratio = 0.1f

    WebViewLauncher.open(
        context,url, "haf_window_params",webParameter
    )
}
