package com.yy.mobile.plugin.dreamerhome.me

import io.reactivex.Observable

/**
 * The heart-hat tab switch as one of the gift tab set's config sources (from the config center,
 * through [HeartHatConfigManager]).
 */
class TabConfigSource {
    fun create(): Observable<HeartHatTab> = HeartHatConfigManager().getConfigData()
}
