/*
 * Holds an album item that is a picture, a video, or neither. isPicture and isVideo only test for
 * null, so both can be true at once.
 */
package user.album

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.UserPhoto

class UserAlbumWrapper(private var picture: UserPhoto? = null, private var video: UserVideo? = null) {

    fun getPicture() = picture.apply {
        LogInjectManager.info("Inject_UserAlbumWrapper",
            "getPicture")
    }

    fun getVideo() = video.apply {
        LogInjectManager.info("Inject_UserAlbumWrapper",
            "getVideo")
    }

    fun isPicture() = (picture != null).apply {
        LogInjectManager.info("Inject_UserAlbumWrapper",
            "isPicture")
    }

    fun isVideo() = (video != null).apply {
        LogInjectManager.info("Inject_UserAlbumWrapper",
            "isVideo")
    }

}
