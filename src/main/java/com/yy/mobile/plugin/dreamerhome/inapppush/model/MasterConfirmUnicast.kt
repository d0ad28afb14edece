/*
 * Carries one order-confirmation unicast: timestamps, deadline, boss, skill, price, quantity and
 * unit. Each field is nullable and defaults to zero or an empty string when omitted; only
 * timeOffset is mutable.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.model

import androidx.annotation.Keep

@Keep
data class MasterConfirmUnicast(
    /**
     * 服务端时间
     */
    val serverTime: Long? = 0L,
    /**
     * 订单id
     */

    val orderId: String? = "",
    /**
     * 创建时间
     */
    val createTime: Long? = 0L,
    /**
     * 服务超时时间
     */
    val confirmDeadline: Long? = 0L,
    /**
     * boss id
     */
    val bossUid: Long? = 0L,
    /**
     * boss昵称
     */
    val bossNick: String? = "",
    /**
     * 技能名称
     */
    val skillName: String? = "",
    /**
     * 价格
     */
    val price: Double? = 0.0,
    /**
     * 数量
     */
    val num: Int? = 0,
    /**
     * 单位
     */
    val unit: String? = "",
    var timeOffset: Long? = 0L
)
