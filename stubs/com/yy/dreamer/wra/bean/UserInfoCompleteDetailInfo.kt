// Stands in for the app's reply bean of the profile-completion detail query (smart 6188 1022/1023): what the
// signed-in user's profile still lacks, as the server computes it from its store.
package com.yy.dreamer.wra.bean

data class UserInfoCompleteDetailInfo(
    val result: Int = 0,
    val nick: String? = null,
    val avatar: String? = null,
    val gender: Int = 0,
    val birthday: Int = 0,
    val needComplete: Boolean = false
)
