package com.yy.mobile.plugin.dreamerhome.me.repository

/**
 * The channel a user is in (answer of the user-channel lookup): top and sub channel ids, the template, the
 * text shown on the visit button and the kind of room. Empty when the user is in no channel (topsid 0).
 */
data class UserInChannel(
    val topsid: Long = 0,
    val subsid: Long = 0,
    val templateId: Long? = null,
    val text: String = "",
    val roomType: Int = 0
) {
    fun isEmpty(): Boolean = topsid == 0L

    fun isLantaRen(): Boolean = roomType == TYPE_LANTA_REN

    fun isBaseRoom(): Boolean = roomType == TYPE_BASE

    fun isInLoveRoom(): Boolean = roomType == TYPE_LOVE

    fun isBabyRoom(): Boolean = roomType == TYPE_BABY

    companion object {
        const val TYPE_LANTA_REN = 1
        const val TYPE_BASE = 2
        const val TYPE_LOVE = 3
        const val TYPE_BABY = 4
    }
}
