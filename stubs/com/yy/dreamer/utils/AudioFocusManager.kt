// Stands in for the app's audio-focus helper (com.yy.dreamer.utils.AudioFocusManager): takes and gives
// back the system audio focus for a played clip.
package com.yy.dreamer.utils

import android.content.Context
import android.media.AudioManager

class AudioFocusManager private constructor() {
    private var audioManager: AudioManager? = null
    private val listener = AudioManager.OnAudioFocusChangeListener { }

    /** Whether this helper holds the focus now. */
    var hasFocus = false
        private set

    fun requestFocus(context: Context): Boolean {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager = am
        @Suppress("DEPRECATION")
        hasFocus = am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return hasFocus
    }

    fun abandonFocus() {
        @Suppress("DEPRECATION")
        audioManager?.abandonAudioFocus(listener)
        hasFocus = false
    }

    companion object {
        @JvmField
        val INSTANCE = AudioFocusManager()
    }
}
