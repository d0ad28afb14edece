/*
 * Sends profile edits and profile queries through ProfileApi, which each method gets from the
 * ChannelNavigator base with api<ProfileApi>(). The four update methods share one updateProfile
 * endpoint: a PROFILE_TYPE_* code tags which field the call carries, and flag is 0 except for
 * audio. Update and room results are passed through unchanged and logged after each emission.
 * getProfileProcess instead unwraps the reply's data and fails the stream on a non-success reply.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import api.ProfileApi
import com.yy.core.metab.bean.MyRoomEntity
import com.yy.core.profile.ProfileProcess
import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.repository.ChannelNavigator
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable

internal class ProfileRepository : ChannelNavigator() {

    /**
     * The class handed to the ChannelNavigator base for this repository.
     */
    override fun getClassType(): Class<*> {
        return ProfileApi::class.java
    }

    fun updateSignature(signature: String): Observable<BaseEntity> {
        Logger.info(TAG, "updateSignature:$signature")
        return api<ProfileApi>().updateProfile(
            signature = signature,
            type = PROFILE_TYPE_SIGNATURE,
            flag = 0
        ).doAfterNext {
            Logger.info(TAG, "updateSignature $it")
        }
    }

    fun updatePhotos(photos: List<String>): Observable<BaseEntity> {
        Logger.info(TAG, "updatePhotos: $photos")
        return api<ProfileApi>().updateProfile(
            photos = photos,
            type = PROFILE_TYPE_PHOTOS,
            flag = 0
        ).doAfterNext {
            Logger.info(TAG, "updatePhotos $it")
        }
    }

    /**
     * For audio, flag carries the clip duration instead of 0.
     */
    fun updateAudio(audio: String, duration: Int): Observable<BaseEntity> {
        Logger.info(TAG, "updateAudio: $audio")
        return api<ProfileApi>().updateProfile(
            audio = audio,
            type = PROFILE_TYPE_AUDIO,
            flag = duration
        ).doAfterNext {
            Logger.info(TAG, "updateAudio $it")
        }
    }

    fun queryMyRoom(): Observable<MyRoomEntity> {
        Logger.info(TAG, "queryMyRoom")
        return api<ProfileApi>().queryOrCreateMyRoom()
            .doAfterNext {
                Logger.info(TAG, "queryMyRoom $it")
            }
    }

    fun getProfileProcess(): Observable<ProfileProcess> {
        Logger.info(TAG, "getProfileProcess")
        // A reply that is not a success becomes onError carrying its text. A success reply with
        // null data also errors, because RxJava's map cannot emit null.
        return api<ProfileApi>().getProfileProcess().map {
            if (it.isSuccess) {
                it.data
            } else {
                throw RuntimeException("yyp failed: $it")
            }
        }
    }

    fun updateVideo(video: String, videoPic: String): Observable<BaseEntity> {
        Logger.info(TAG, "updateVideo: video = $video, videoPic = $videoPic")
        return api<ProfileApi>().updateProfile(
            type = PROFILE_TYPE_VIDEO,
            flag = 0,
            video = video,
            videoPic = videoPic
        ).doAfterNext {
            Logger.info(TAG, "updateVideo $it")
        }
    }

    companion object {

        const val TAG = "ProfileYypRepo"

        /**
         * These values go out as updateProfile's type, one per editable field.
         */
        const val PROFILE_TYPE_SIGNATURE = 1

        const val PROFILE_TYPE_PHOTOS = 2

        const val PROFILE_TYPE_AUDIO = 3

        const val PROFILE_TYPE_VIDEO = 4
    }
}
