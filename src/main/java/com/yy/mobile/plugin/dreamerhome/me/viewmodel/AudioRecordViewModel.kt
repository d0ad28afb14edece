/*
 * Sends a recorded audio clip and its duration to the profile repository and reports the outcome
 * in two ways: an AudioUpdatedEvent broadcast on the EventBus and an UpdateAudioResult posted to
 * LiveData that a screen can observe. Each updateAudio call subscribes on the IO scheduler and
 * registers its subscription through addDisposable, which ties it to the view model. A success, a
 * non-success response and an error each produce exactly one event and one result.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.EventBus
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.me.repository.ProfileRepository
import com.yy.mobile.util.log.Logger

import io.reactivex.schedulers.Schedulers

class AudioRecordViewModel(application: Application) : RxAndroidViewModel(application) {

    private val repository =
        ProfileRepository()

    private val updateResult =
        MutableLiveData<UpdateAudioResult>()


    /**
     * Returns the mutable LiveData itself, so callers can both observe it and write into it.
     */
    fun getUpdateAudioResult(): MutableLiveData<UpdateAudioResult> {
        LogInjectManager.info("Inject_AudioRecordViewModel", arrayOf("getUpdateAudioResult"))
        return updateResult
    }

    /**
     * audio and audioTime go to the repository unchanged and are echoed into the event, so
     * listeners learn which clip was attempted even when it failed.
     */
    fun updateAudio(audio: String, audioTime: Int) {
        LogInjectManager.info("Inject_AudioRecordViewModel", arrayOf("updateAudio", audio, audioTime))
        addDisposable(
            repository.updateAudio(audio, audioTime)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    LogInjectManager.info(
                        "Inject_AudioRecordViewModel",
                        arrayOf("updateAudio\$lambda-0", audio, audioTime, this, it)
                    )
                    Logger.info(TAG, "updateAudio $it")
                    // A response that arrives but is not a success still carries the server
                    // message into the result, while the event carries only the flag.
                    if (it.isSuccess) {
                        EventBus.getDefault().post(AudioUpdatedEvent(true, audio, audioTime))
                        // No observeOn switches this callback to the main thread, so postValue is
                        // used rather than setting the value directly.
                        updateResult.postValue(
                            UpdateAudioResult(
                                        true,
                                it.msg
                            )
                        )
                    } else {
                        EventBus.getDefault().post(
                            AudioUpdatedEvent(
                                false,
                                audio,
                                audioTime
                            )
                        )
                        updateResult.postValue(
                            UpdateAudioResult(
                                        false,
                                it.msg
                            )
                        )
                    }
                }, {
                    LogInjectManager.info(
                        "Inject_AudioRecordViewModel",
                        arrayOf("updateAudio\$lambda-1", audio, audioTime, this, it)
                    )
                    Logger.error(TAG, "updateAudio", it)
                    EventBus.getDefault().post(AudioUpdatedEvent(false, audio, audioTime))
                    // A transport error yields a result holding only the false flag and no
                    // message.
                    updateResult.postValue(
                        UpdateAudioResult(
                                    false
                        )
                    )
                })
        )
    }

    companion object {
        private const val TAG = "AudioRecordViewModel"
    }

}
