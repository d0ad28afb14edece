/*
 * Keeps a video entry's strings, type and flag. Only the video and videoPic strings have getters,
 * which return them unchanged after logging.
 */
package user.album

import com.baidu.yy.mobile.pandora.base.LogInjectManager

class UserVideo(private val video: String, private val videoPic: String, private val videoType: Int, private var flagged: Boolean) {

    fun getVideo() = video.apply {
        LogInjectManager.info("Inject_UserVideo",
            "getVideo")
    }

    fun getVideoPic() = videoPic.apply {
        LogInjectManager.info("Inject_UserVideo",
            "getVideoPic")
    }

}
