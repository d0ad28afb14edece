/*
 * Holds the outcome of an audio update: a success flag, the audio string and an Int audioTime
 * value. Each getter records a LogInjectManager info entry and then returns its field unchanged,
 * so reading values has no other side effects.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * <p> 音频更新事件
 *
 */
data class AudioUpdatedEvent(
    private val isSuccess: Boolean,
    private val audio: String,
    private val audioTime: Int
) {
    fun getAudio(): String {
        LogInjectManager.info("Inject_AudioUpdatedEvent", arrayOf<Any?>("getAudio"))
        return audio
    }

    fun getAudioTime(): Int {
        LogInjectManager.info("Inject_AudioUpdatedEvent", arrayOf<Any?>("getAudioTime"))
        return audioTime
    }

    fun isSuccess(): Boolean {
        LogInjectManager.info("Inject_AudioUpdatedEvent", arrayOf<Any?>("isSuccess"))
        return isSuccess
    }
}
