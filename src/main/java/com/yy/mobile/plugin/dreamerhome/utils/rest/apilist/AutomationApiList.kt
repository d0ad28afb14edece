/*
 * Turns a navigation URI with authority "automation" and path "blockH5Popup" into a call to
 * AutomationSettings.setBlockH5Popup. getList gives the framework a new list holding one
 * BlockH5PopupApi. The framework matches that handler by authority and path and then calls run.
 * run reads the enabled query parameter, maps it to a boolean and stores it, or logs a warning
 * when the value is not recognised.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.yy.mobile.dreamer.util.AutomationSettings
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

class AutomationApiList : IRestApiList {
    override fun getList(): MutableList<NavRestApi> {
        return mutableListOf(createBlockH5PopupApi())
    }

    private fun createBlockH5PopupApi(): NavRestApi {
        return BlockH5PopupApi()
    }

    class BlockH5PopupApi : NavRestApi() {
        override fun getAuthority(): String {
            return "automation"
        }

        override fun getPath(): String {
            return "blockH5Popup"
        }

        override fun run() {
            val param = param as INavParam
            val uri = param.uri
            try {
                // For example, "enabled= TRUE " is trimmed and lowercased to "true", so true is
                // stored; "enabled=yes" maps to null, and only the warning is logged.
                val enabledArg = uri.getQueryParameter("enabled")
                // Accepts "1"/"true" and "0"/"false"; anything else is rejected
                when (enabledArg?.trim()?.lowercase()) {
                    "1", "true" -> true
                    "0", "false" -> false
                    else -> null
                }?.let {
                    Logger.info("AutomationApiList", "blockH5Popup enabled=$it, uri=$uri")
                    AutomationSettings.setBlockH5Popup(it)
                } ?: Logger.warn("AutomationApiList", "abort: illegal enabled=$enabledArg, uri=$uri")
            } catch (e: Throwable) {
                // The cast of param to INavParam sits above the try, so a failure there is not
                // caught here; a failure while reading the query is only logged, and the setting
                // is left unchanged.
                Logger.warn("AutomationApiList", "blockH5Popup fail uri=$uri e=$e")
            }
        }
    }

    companion object
}
