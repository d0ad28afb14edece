/*
 * Wraps an optional MeOnline value and exposes its flag and text, returning false and an empty
 * string whenever no value has been assigned.
 */
package com.yy.mobile.plugin.dreamerhome.publess

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue
import com.yy.mobile.util.DontProguardClass

/***
 * me接口 onLine开关配置
 *
 */
@DontProguardClass
@BssConfig(bssCode = "dreamer",name = "MeOnlineNotifySwitchConf")
class MeOnlineNotifySwitchConfig{

    /**
     * Starts null and, as a public var, can be replaced at any time.
     */
    @BssValue(property = "me_online_config")
    var data : MeOnline? = null

    fun getContent(): String {
        return this.data?.content ?: ""
    }

    fun isOpen(): Boolean {
        return this.data?.open ?: false
    }

    override fun toString(): String {
        return "MeOnlineNotifySwitchConfig(data=$data)"
    }
}
