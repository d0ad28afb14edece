/*
 * Holds the contract-status response: a code, a msg, and an optional Contract with isContract and
 * uid. Every accessor and isSuccess log their name, plus any written value, to LogInjectManager
 * first. Contract is an inner class, so each instance is tied to an outer instance.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager

@Keep
class LoveEntranceEntity {
    var code: Int = 0
        get() {
            LogInjectManager.info("Inject_LoveEntranceEntity", arrayOf<Any?>("getCode"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_LoveEntranceEntity", arrayOf<Any?>("setCode", value))
            field = value
        }

    var msg: String? = null
        get() {
            LogInjectManager.info("Inject_LoveEntranceEntity", arrayOf<Any?>("getMsg"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_LoveEntranceEntity", arrayOf<Any?>("setMsg", value))
            field = value
        }

    var data: Contract? = null
        get() {
            LogInjectManager.info("Inject_LoveEntranceEntity", arrayOf<Any?>("getData"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_LoveEntranceEntity", arrayOf<Any?>("setData", value))
            field = value
        }

    /**
     * Success here means code 1, not 0. Since code defaults to 0, a response without a code counts
     * as a failure.
     */
    fun isSuccess(): Boolean {
        LogInjectManager.info("Inject_LoveEntranceEntity", arrayOf<Any?>("isSuccess"))
        return code == 1
    }

    /**
     * Reads through the getters, so it logs getCode, getMsg and getData; data is printed with
     * Contract's own toString.
     */
    override fun toString(): String {
        return "LoveEntranceEntity(code=$code, msg=$msg, data=$data)"
    }

    @Keep
    inner class Contract {
        /**
         * Both Contract fields have private setters, so outside code can only read them. They stay
         * false and 0 unless they are set from inside the class or by reflection.
         */
        var isContract: Boolean = false
            get() {
                LogInjectManager.info("Inject_LoveEntranceEntity\$Contract", arrayOf<Any?>("isContract"))
                return field
            }
            private set
        var uid: Long = 0
            get() {
                LogInjectManager.info("Inject_LoveEntranceEntity\$Contract", arrayOf<Any?>("getUid"))
                return field
            }
            private set

        override fun toString(): String {
            return "Contract(isContract=$isContract, uid=$uid)"
        }
    }
}
