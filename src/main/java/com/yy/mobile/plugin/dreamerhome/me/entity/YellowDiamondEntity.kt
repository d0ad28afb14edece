/*
 * Holds three Long amounts that default to zero, with a toString that prints each amount by name.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

@Keep
class YellowDiamondEntity {
    var amount = 0L

    /**
     * 成功提现总金额
     */
    var successWithdrawAmount = 0L

    var toRevenueAmount = 0L

    override fun toString(): String {
        return "(amount=$amount" +
                ", successWithdrawAmount=$successWithdrawAmount, toRevenueAmount=$toRevenueAmount)"
    }
}
