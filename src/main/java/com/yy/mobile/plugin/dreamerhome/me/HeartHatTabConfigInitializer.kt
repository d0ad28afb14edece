/*
 * Registers the heart hat config by putting a new HeartHatTabConf into the target map under the
 * HeartHatTabConfig class key.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `HeartHatTabConfig$$Initializer`: PluginInitialization {
    override fun loadInto(target: MutableMap<Class<*>, BaseConfig<*>>) {
        target[HeartHatTabConfig::class.java] = HeartHatTabConf()
    }
}
