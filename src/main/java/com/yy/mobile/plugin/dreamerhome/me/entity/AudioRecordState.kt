package com.yy.mobile.plugin.dreamerhome.me.entity

/**
 * States of the voice-intro recorder: ready to record, recording, recorded, playing the recording,
 * playback paused.
 */
enum class AudioRecordState {
    RecordPreParing, Recording, RecordFinish, Playing, Pausing
}
