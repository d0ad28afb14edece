package com.yy.mobile.plugin.dreamerhome.me.action

import constants.UrlConstants
import com.yy.mobile.plugin.manager.DreamerPlugin

/**
 * Opens the noble (big person) web page, the page the level panel's "open" button leads to when
 * honor grades are off.
 */
class NobleAction : WebAction(UrlConstants.BIG_PERSON_MAIN) {

    companion object {
        /** [hasTitle]: whether the web page shows its title bar. */
        fun getAction(hasTitle: Boolean): Action = NobleAction().also {
            it.params.hasTitle(hasTitle)
        }.let { PluginActiveCheckAction(it, DreamerPlugin.Tabs) }
            .let { TeenagerModeCheckAction(it) }
            .let { LoginCheckAction(it) }
            .let { PluginInitCheckAction(it) }
            .let { ClickQuickCheckAction(it) }
    }
}
