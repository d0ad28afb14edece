/*
 * Holds the parsed entrance response: a code and msg, plus an optional BigGodEntranceInfo whose
 * modules list describes each entrance. Every property read or write first reports its name, and
 * any written value, to LogInjectManager under a tag for the owning class, so even toString
 * produces log calls. Both nested classes are inner, so each of their instances is tied to an
 * outer BigGodFunEntrance.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager

@Keep
class BigGodFunEntrance {
    /**
     * code defaults to 0, and msg and data default to null, until the response sets them.
     */
    var code: Int = 0
        get() {
            LogInjectManager.info("Inject_BigGodFunEntrance", arrayOf<Any?>("getCode"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_BigGodFunEntrance", arrayOf<Any?>("setCode", value))
            field = value
        }

    var msg: String? = null
        get() {
            LogInjectManager.info("Inject_BigGodFunEntrance", arrayOf<Any?>("getMsg"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_BigGodFunEntrance", arrayOf<Any?>("setMsg", value))
            field = value
        }

    var data: BigGodEntranceInfo? = null
        get() {
            LogInjectManager.info("Inject_BigGodFunEntrance", arrayOf<Any?>("getData"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_BigGodFunEntrance", arrayOf<Any?>("setData", value))
            field = value
        }

    /**
     * The interpolation goes through the getters, so one call logs getCode, getMsg and getData.
     * data prints in the default Object form because BigGodEntranceInfo defines no toString.
     */
    override fun toString(): String {
        return "BigGodFunEntrance(code=$code, msg=$msg, data=$data)"
    }

    @Keep
    inner class BigGodEntranceInfo {
        /**
         * master and modules have private setters, so outside code can only read them. They stay
         * false and null unless they are set from inside the class or by reflection.
         */
        var master: Boolean = false
            get() {
                LogInjectManager.info("Inject_BigGodFunEntrance\$BigGodEntranceInfo", arrayOf<Any?>("getMaster"))
                return field
            }
            private set

        var modules: List<EntranceModule>? = null
            get() {
                LogInjectManager.info("Inject_BigGodFunEntrance\$BigGodEntranceInfo", arrayOf<Any?>("getModules"))
                return field
            }
            private set
    }

    @Keep
    inner class EntranceModule {
        val module: String = ""
            get() {
                LogInjectManager.info("Inject_BigGodFunEntrance\$EntranceModule", arrayOf<Any?>("getModule"))
                return field
            }

        val name: String = ""
            get() {
                LogInjectManager.info("Inject_BigGodFunEntrance\$EntranceModule", arrayOf<Any?>("getName"))
                return field
            }

        val icon: String = ""
            get() {
                LogInjectManager.info("Inject_BigGodFunEntrance\$EntranceModule", arrayOf<Any?>("getIcon"))
                return field
            }

        val link: String = ""
            get() {
                LogInjectManager.info("Inject_BigGodFunEntrance\$EntranceModule", arrayOf<Any?>("getLink"))
                return field
            }

        var enabled: Boolean = false
            get() {
                LogInjectManager.info("Inject_BigGodFunEntrance\$EntranceModule", arrayOf<Any?>("getEnabled"))
                return field
            }
            private set

        /**
         * module is left out of this string, and reading the other four fields logs four getter
         * calls.
         */
        override fun toString(): String {
            return "EntranceModule(name='$name', icon='$icon', link='$link', enabled=$enabled)"
        }

    }
}
