/*
 * Builds Observables over ProfileApi for reading profile progress, querying or creating the user's
 * room, and updating the profile's signature, photos, audio or video. Each method logs when it is
 * called, and every method except getProfileProcess also logs each emitted reply through
 * doAfterNext.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import profile.ProfileApi
import com.yy.mobile.repository.BaseYypRepository
import com.yy.mobile.util.log.Logger

private const val TAG = "ProfileYypRepo"

class ProfileYypRepository : BaseYypRepository() {

    override fun getClassType(): Class<*> {
        return ProfileApi::class.java
    }

    fun getProfileProcess() = run {
        Logger.d(TAG, "getProfileProcess")
        (getApi() as ProfileApi).getProfileProcess().map {
            // A reply with isSuccess false becomes a stream error carrying the reply's text, so
            // subscribers see it in onError instead of as data.
            if (!it.isSuccess) throw RuntimeException("yyp failed: $it")
            it.data
        }
    }

    fun queryMyRoom() = run {
        Logger.d(TAG, "queryMyRoom")
        (getApi() as ProfileApi).queryOrCreateMyRoom().doAfterNext {
            Logger.d(TAG, "queryMyRoom $it")
        }
    }

    /**
     * 更新签名信息
     */
    fun updateSignature(signature: String) = run {
        // The four update methods share updateProfile, and each passes its own field with msgType
        // 1 for signature, 2 for photos, 3 for audio and 4 for video; audioTime is 0 except in
        // updateAudio.
        Logger.d(TAG, "updateSignature:$signature")
        (getApi() as ProfileApi).updateProfile(
            sign = signature,
            msgType = 1,
            audioTime = 0
        ).doAfterNext {
            Logger.d(TAG, "updateSignature $it")
        }
    }

    /**
     * 更新声音介绍
     * @audio :音频url
     * @audioTime: 音频时长
     */
    fun updateAudio(audio: String, audioTime: Int) = run {
        Logger.d(TAG, "updateAudio: $audio")
        (getApi() as ProfileApi).updateProfile(
            audio = audio,
            msgType = 3,
            audioTime = audioTime
        ).doAfterNext {
            Logger.d(TAG, "updateAudio $it")
        }
    }

    /**
     * 更新个人相册
     */
    fun updatePhotos(photos: List<String?>) = run {
        // The list may hold null entries and is passed on as given.
        Logger.d(TAG, "updatePhotos: $photos")
        (getApi() as ProfileApi).updateProfile(
            photos = photos,
            msgType = 2,
            audioTime = 0
        ).doAfterNext {
            Logger.d(TAG, "updatePhotos $it")
        }
    }

    /**
     * 更新声音视频介绍
     * @video :视频url
     * @videoPic: 视频封面url
     */
    fun updateVideo(video: String, videoPic: String) = run {
        Logger.d(TAG, "updateVideo: video = $video, videoPic = $videoPic")
        (getApi() as ProfileApi).updateProfile(
            msgType = 4,
            audioTime = 0,
            video = video,
            videoPic = videoPic
        ).doAfterNext {
            Logger.d(TAG, "updateVideo $it")
        }
    }
}
