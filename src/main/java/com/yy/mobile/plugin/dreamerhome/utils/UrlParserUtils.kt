/*
 * Splits the query part of a URL into a key-to-value map. The map is empty when there is no '?',
 * and when parsing throws, the pairs gathered so far are returned.
 */
package com.yy.mobile.plugin.dreamerhome.utils

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.log.Logger

object UrlParserUtils {

    fun parseQueryParams(url: String): Map<String, String> {
        LogInjectManager.info("Inject_UrlParserUtils", "getParameter", url)
        val paramsMap = mutableMapOf<String, String>()
        try {
            // Everything after the first '?' is taken as the query, so a '#' fragment stays inside
            // the last value.
            if (url.indexOf('?') != -1) {
                //得到这个参数
                val paramsString = url.substring(url.indexOf('?') + 1)
                //根据&分隔
                val params = paramsString.split("&")
                for (param in params) {
                    // A parameter without '=' is skipped, so "x?f&a=1" returns {a=1}.
                    if (param.indexOf("=") == -1) continue
                    // The key ends at the first '=', so "a=b=c" gives key "a" and value "b=c".
                    val key = param.substring(0, param.indexOf("="))
                    // Values are not URL-decoded, so "a=1%202" gives "1%202".
                    val value = param.substring(param.indexOf("=") + 1)
                    // A repeated key keeps its last value: "a=1&a=2" gives {a=2}.
                    paramsMap[key] = value
                }
                if (paramsMap.isEmpty()) {
                    val listParam = paramsString.split("=")
                    for (lisParamS in listParam) {
                        val key = lisParamS.substring(0, lisParamS.indexOf("="))
                        val value = lisParamS.substring(lisParamS.indexOf("=") + 1)
                        paramsMap[key] = value
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("UrlParserUtils", "getParameter error=${e.message}")
        }
        return paramsMap
    }
}
