package com.yy.mobile.plugin.dreamerhome.discovernew.bean

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

/** The config center's generated registration: DiscoverRankSwitchConfig is parsed by DiscoverRankConf. */
class `DiscoverRankSwitchConfig$$Initializer`: PluginInitialization {
    override fun loadInto(target: MutableMap<Class<*>, BaseConfig<*>>) {
        target[DiscoverRankSwitchConfig::class.java] = DiscoverRankConf()
    }
}
