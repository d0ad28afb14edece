/*
 * Holds the income-display response: a result code, a msg, and the wallet currency and icon. Every
 * getter, every setter and isSuccess log their name, plus any written value, to LogInjectManager
 * before acting.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager

@Keep
class IncomeDisplayEntity {
    /**
     * result:0=请求成功
     */
    var result: Int = -1
        get() {
            // Because result starts at -1, a response that leaves it unset counts as a failure.
            LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("getResult"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("setResult", value))
            field = value
        }

    var msg: String? = null
        get() {
            LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("getMsg"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("setMsg", value))
            field = value
        }

    /**
     * When absent from the response, walletDisplayCurrency defaults to 0 and walletDisplayIcon to
     * null.
     */
    var walletDisplayCurrency: Int = 0
        get() {
            LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("getWalletDisplayCurrency"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("setWalletDisplayCurrency", value))
            field = value
        }

    var walletDisplayIcon: String? = null
        get() {
            LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("getWalletDisplayIcon"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("setWalletDisplayIcon", value))
            field = value
        }

    /**
     * Only an exact 0 counts as success. For example, result -1 (the default) and result 1 both
     * give false.
     */
    fun isSuccess(): Boolean {
        LogInjectManager.info("Inject_IncomeDisplayEntity", arrayOf<Any?>("isSuccess"))
        return result == 0
    }

    /**
     * The string is built from the getters, so one call logs four getter names.
     */
    override fun toString(): String {
        return "IncomeDisplayEntity(result=$result, msg=$msg, " +
                "walletDisplayCurrency=$walletDisplayCurrency, " +
                "walletDisplayIcon=$walletDisplayIcon)"
    }
}
