/*
 * Supplies the product and test hosts for gift-wall calls as fixed strings, through a single
 * shared instance that is built lazily on first access to instance.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.api

import com.baidu.yy.mobile.pandora.base.LogInjectManager

class GiftWallHostProvider : GiftWallHostProvider2(){
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still create only one
         * instance.
         */
        private val instanceLazy = lazy {
            LogInjectManager.info("Inject_GiftWallHostProvider\$Companion\$instance\$2", arrayOf("invoke"))
            GiftWallHostProvider()
        }

        val instance: GiftWallHostProvider
            get() {
                LogInjectManager.info("Inject_GiftWallHostProvider\$Companion", arrayOf("getInstance"))
                return instanceLazy.value
            }
    }
    override fun getProductHost(): String {
        LogInjectManager.info("Inject_GiftWallHostProvider", arrayOf("getProductHost"))
        return "http://api.example"
    }

    override fun getTestHost(): String {
        LogInjectManager.info("Inject_GiftWallHostProvider", arrayOf("getTestHost"))
        return "http://api-test.example"
    }
}
