package com.yy.mobile.plugin.dreamerhome.me.action

import android.app.Activity
import android.content.Context
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger

/**
 * Opens a web page from its [params]. The optional caller runs after the page is started.
 */
open class WebAction(val params: WebParams) : BaseAction() {

    constructor(url: String) : this(WebParams(url))

    private var caller: (() -> Unit)? = null

    fun setCaller(caller: () -> Unit) {
        this.caller = caller
    }

    override fun performAction(context: Context) {
        if (context is Activity) {
            params.navigation(context)
            caller?.invoke()
        } else {
            Logger.e("WebAction", "context must be Activity, url=${params.getUrl()}")
        }
    }

    companion object {
        fun createAction(url: String): Action = createAction(WebParams(url))

        /** The same checks as the other web entries: fast click, login, teenager mode, plugin active. */
        fun createAction(params: WebParams): Action = WebAction(params)
            .let { PluginActiveCheckAction(it, DreamerPlugin.Tabs) }
            .let { TeenagerModeCheckAction(it) }
            .let { LoginCheckAction(it) }
            .let { ClickQuickCheckAction(it) }
    }
}
