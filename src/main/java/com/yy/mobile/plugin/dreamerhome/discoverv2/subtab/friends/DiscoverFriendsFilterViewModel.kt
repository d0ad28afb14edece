package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import app.dorvotor.DorvoTorFilterBean
import app.dorvotor.DorvoTorFilterConfig

/**
 * The friends tab's filter choices (gender, game card, the game's extra fields), kept in a
 * DorvoTorFilterConfig, which also writes the find-game request for a page.
 */
class DiscoverFriendsFilterViewModel {
    private val config = DorvoTorFilterConfig()

    /** Extra field key -> its shown name (from the reply's filterFields). */
    val fieldNames = linkedMapOf<String, String>()

    fun selectedFilters(): MutableMap<String, List<DorvoTorFilterBean>> = config.fields

    fun getHighlight(key: String): Boolean = config.hasPickFields(key)

    /** The picked values' name, or the field's own name when nothing is picked. */
    fun getTitle(key: String): String =
        if (config.hasPickFields(key)) config.getFieldsShownName(key) else fieldNames[key] ?: key

    fun selectedGame(): DorvoTorFilterBean = config.gameCardId

    fun selectGame(bean: DorvoTorFilterBean) {
        config.gameCardId = bean
    }

    fun selectedGender(): DorvoTorFilterBean = config.gender

    fun selectGender(bean: DorvoTorFilterBean) {
        config.gender = bean
    }

    fun hasNoFilter(): Boolean =
        config.gender.key.isNullOrEmpty() && config.gameCardId.key.isNullOrEmpty() && config.getFieldsToRemote() == null

    fun request(page: Int): String = config.toRemoteJson(page).toString()
}
