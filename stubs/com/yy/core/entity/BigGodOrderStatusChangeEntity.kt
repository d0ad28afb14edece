// Stand-in for the app core's order status change broadcast (an order's new status; 2 = waiting for the
// big god's confirmation).
package com.yy.core.entity

import com.yy.core.room.protocol.BaseEntity

class BigGodOrderStatusChangeEntity(var orderId: String? = null, var status: Int = 0) : BaseEntity()
