// Stands in for the bag module's play-time account of the user (result 0 = ok), in minutes.
package com.yy.core.bag.bean

data class GameFreeTimeBean(
    val result: Int = 0,
    val timingAccount: TimingAccount = TimingAccount()
) {
    data class TimingAccount(
        val timingCardMins: Long = 0,
        val permanentTimeMins: Long = 0,
        val restFreeTimeMins: Long = 0
    )
}
