// Stand-in for the app's plug-in switch helper: the switch config of the home plug-ins (here the
// moments tab). init() loads it from the host's setting (system property dreamer.switch.momentTab,
// on unless "false"); the host may set another config with update(); configListener hears each change.
package com.yy.core.home

object HomePluginSwitchHelper {

    data class SwitchConfig(val momentTab: Boolean)

    @JvmStatic
    var config: SwitchConfig? = null
        private set

    @JvmStatic
    var configListener: ((SwitchConfig?) -> Unit)? = null

    @JvmStatic
    fun init() {
        update(SwitchConfig(System.getProperty("dreamer.switch.momentTab") != "false"))
    }

    @JvmStatic
    fun update(newConfig: SwitchConfig?) {
        config = newConfig
        configListener?.invoke(newConfig)
    }

    /** Whether the moments tab is on; off while no config is loaded. */
    @JvmStatic
    fun momentTabSwitch(): Boolean = config?.momentTab ?: false
}
