/*
 * Exposes a JavaScript API method, getActivityFloatPosition in the data module, that returns
 * whatever string is stored as the WebView's tag, wrapped in a JSON object. Every call is first
 * logged through LogInjectManager. The overload that receives a WebView reads the tag, while the
 * overload without one always answers with an error JSON carrying code -1.
 */
package com.yy.mobile.plugin.dreamerhome.pendant

import android.webkit.WebView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import jsapi.BindPhone as ApiMethod
import com.yy.common.javascript.apiModule.IApiModule
import org.json.JSONObject

internal class FloatPositionApiModule : ApiMethod, IApiModule.Handler {

    override fun getMethodName(): String {
        LogInjectManager.info("Inject_FloatPositionMethod", arrayOf<Any?>("getMethodName"))
        return "getActivityFloatPosition"
    }

    override fun getModuleName(): String {
        LogInjectManager.info("Inject_FloatPositionMethod", arrayOf<Any?>("getModuleName"))
        return "data"
    }

    override fun invoke(view: WebView?, params: String?, callback: IApiModule.Callback?): String {
        LogInjectManager.info("Inject_FloatPositionMethod", arrayOf<Any?>("invoke", view, params, callback))
        // WebView 的 Tag 存的什么，返回什么
        val returnData = view?.tag as? String ?: ""
        return JSONObject().apply {
            put("code", 0)
            put("data", returnData)
        }.toString()
    }

    override fun invoke(params: String?, callback: IApiModule.Callback?): String {
        LogInjectManager.info("Inject_FloatPositionMethod", arrayOf<Any?>("invoke", params, callback))
        return JSONObject().apply {
            put("code", -1)
            put("msg", "webView is null")
        }.toString()
    }
}
