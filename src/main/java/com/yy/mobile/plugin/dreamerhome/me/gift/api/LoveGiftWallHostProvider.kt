/*
 * Supplies the love-gift-wall host pair through the same lazy singleton pattern, but builds each
 * host from CommonApi's host config with an https scheme prefixed.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.api

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.dreamer.baseapi.common.CommonApi

class LoveGiftWallHostProvider : GiftWallHostProvider2(){
    companion object {
        private val instanceLazy = lazy {
            LogInjectManager.info("Inject_LoveGiftWallHostProvider\$Companion\$instance\$2", arrayOf("invoke"))
            LoveGiftWallHostProvider()
        }

        val instance: LoveGiftWallHostProvider
            get() {
                LogInjectManager.info("Inject_LoveGiftWallHostProvider\$Companion", arrayOf("getInstance"))
                return instanceLazy.value
            }
    }
    /**
     * The host config is read again on every call and nothing is cached here, so a changed config
     * shows up on the next request.
     */
    override fun getProductHost(): String {
        LogInjectManager.info("Inject_LoveGiftWallHostProvider", arrayOf("getProductHost"))
        return "https://" + CommonApi.getHostConfig().ftsProduct()
    }

    override fun getTestHost(): String {
        LogInjectManager.info("Inject_LoveGiftWallHostProvider", arrayOf("getTestHost"))
        return "https://" + CommonApi.getHostConfig().ftsTest()
    }
}
