/*
 * Config-center bean for bssCode "dreamer" whose "discover_rank_config" property fills data with
 * the week and shenhao switches; toString prints that data.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
@BssConfig(bssCode = "dreamer", name = "DiscoverRankConf")
class DiscoverRankSwitchConfig {

    /**
     * Null by default, so readers must handle a missing config.
     */
    @BssValue(property = "discover_rank_config")
    var data: DiscoverRankSwitchConfigData? = null

    override fun toString(): String {
        return "DiscoverRankConfig(data=$data)"
    }
}
