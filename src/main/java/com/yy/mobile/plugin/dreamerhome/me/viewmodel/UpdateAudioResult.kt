/*
 * Reports whether an audio update succeeded, with an optional message that defaults to null. Both
 * getters log through LogInjectManager before returning their field.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * <p> 音频更新结果
 *
 */
data class UpdateAudioResult(private val res: Boolean, private val msg: String? = null) {
    fun getMsg(): String? {
        LogInjectManager.info("Inject_UpdateAudioResult", arrayOf<Any?>("getMsg"))
        return msg
    }

    fun getRes(): Boolean {
        LogInjectManager.info("Inject_UpdateAudioResult", arrayOf<Any?>("getRes"))
        return res
    }
}
