/*
 * Binds the config center entry HeartHatTabConf under business code dreamer. Its heart_hat_tab
 * property fills data, which starts as null.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
@BssConfig(bssCode = "dreamer", name = "HeartHatTabConf")
class HeartHatTabConfig {
    @BssValue(property = "heart_hat_tab")
    var data: HeartHatTab? = null
}
