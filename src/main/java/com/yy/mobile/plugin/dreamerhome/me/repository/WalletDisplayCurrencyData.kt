/*
 * Holds one integer currency type. Each read and write of it is first logged through
 * LogInjectManager, with the accessor name and, on writes, the new value.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
class WalletDisplayCurrencyData {
    var currencyType: Int = 0
        get() {
            LogInjectManager.info("Inject_WalletDisplayCurrencyData", arrayOf<Any?>("getCurrencyType"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_WalletDisplayCurrencyData", arrayOf<Any?>("setCurrencyType", value))
            field = value
        }

    override fun toString(): String {
        return "WalletDisplayCurrencyData(currencyType=$currencyType)"
    }
}
