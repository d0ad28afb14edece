/*
 * Models a response with an integer result code, an optional message and an optional
 * WalletDisplayCurrencyData payload, and treats only a result of 0 as success. Each accessor logs
 * its name through LogInjectManager, and setters also log the new value.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager

@Keep
class WalletDisplayCurrencyEntity {
    /**
     * Starts at -1, so an entity whose result is never set reports isSuccess false.
     */
    var result: Int = -1
        get() {
            LogInjectManager.info("Inject_WalletDisplayCurrencyEntity", arrayOf<Any?>("getResult"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_WalletDisplayCurrencyEntity", arrayOf<Any?>("setResult", value))
            field = value
        }
    var msg: String? = null
        get() {
            LogInjectManager.info("Inject_WalletDisplayCurrencyEntity", arrayOf<Any?>("getMsg"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_WalletDisplayCurrencyEntity", arrayOf<Any?>("setMsg", value))
            field = value
        }
    var data: WalletDisplayCurrencyData? = null
        get() {
            LogInjectManager.info("Inject_WalletDisplayCurrencyEntity", arrayOf<Any?>("getData"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_WalletDisplayCurrencyEntity", arrayOf<Any?>("setData", value))
            field = value
        }

    /**
     * For example, the default -1 or any other nonzero code gives false, and data may still be
     * null even when this returns true.
     */
    fun isSuccess() : Boolean {
        LogInjectManager.info("Inject_WalletDisplayCurrencyEntity", arrayOf<Any?>("isSuccess"))
        return result == 0
    }

    /**
     * The template reads each property through its logging getter, and the data part calls
     * WalletDisplayCurrencyData's toString, which logs getCurrencyType too.
     */
    override fun toString(): String {
        return "WalletDisplayCurrencyEntity(result=$result, msg=$msg, data=$data)"
    }
}
