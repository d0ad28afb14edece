// Stands in for the bag module's queue-jump card account of the user (result 0 = ok).
package com.yy.core.bag.bean

data class FreeQueueCardBean(
    val result: Int = 0,
    val queuingAccount: QueuingAccount = QueuingAccount()
) {
    /** Queue-jump cards: by count and by minutes. */
    data class QueuingAccount(val queueJumpTimes: Int = 0, val queueJumpMins: Long = 0)
}
