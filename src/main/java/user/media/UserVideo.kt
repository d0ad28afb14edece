/*
 * Holds a video's string, its cover picture, a type and a validity flag. Getters are exposed for
 * the video string and the picture, and each logs the call through LogInjectManager before
 * returning.
 */
package user.media

import com.baidu.yy.mobile.pandora.base.LogInjectManager

class UserVideo(private val video: String, private val videoPic: String, private val videoType: Int, private var videoValid: Boolean) {

    fun getVideo(): String {
        LogInjectManager.info("Inject_UserVideo", arrayOf<Any?>("getVideo"))
        return this.video
    }

    fun getVideoPic(): String {
        LogInjectManager.info("Inject_UserVideo", arrayOf<Any?>("getVideoPic"))
        return this.videoPic
    }
}
