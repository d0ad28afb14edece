/*
 * Holds a wallet amount, icon URL and currency type, read only through getters that log a fixed
 * tag and method name first.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * Equality and copy use all three fields, including a currencyType left at its default of 0.
 */
data class WalletDisplay(private val amount: Double, private val iconUrl: String, private val currencyType: Int = 0) {
    fun getAmount(): Double {
        LogInjectManager.info("Inject_WalletDisplay", "getAmount")
        return this@WalletDisplay.amount
    }

    fun getCurrencyType(): Int {
        LogInjectManager.info("Inject_WalletDisplay", "getCurrencyType")
        return this@WalletDisplay.currencyType
    }

    fun getIconUrl(): String {
        LogInjectManager.info("Inject_WalletDisplay", "getIconUrl")
        return this@WalletDisplay.iconUrl
    }
}
