// Stand-in for the ad SDK's service key (Darts): native ads per slot and the slots' configuration.
// AdServiceStandIn is the plain implementation, registered in DartsApi's host map.
package com.yy.dreamer.adapi

import adslot.AdSlot

interface AdService {
    fun native(): NativeAds

    fun config(): AdConfig?

    interface NativeAds {
        /** an ad already loaded for [slot], or null */
        fun poll(slot: AdSlot): NativeAd?

        /** loads an ad for [slot]; [callback] gets it, or null when the server has none */
        fun requestAd(slot: AdSlot, callback: (NativeAd?) -> Unit)

        /** drops the ads loaded for [slot] */
        fun clear(slot: AdSlot)
    }

    interface AdConfig {
        /** the configuration of [slot], null when the slot is not configured */
        fun slotConfig(slot: AdSlot): Any?
    }
}
