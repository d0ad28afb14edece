/*
 * Wraps one album entry that may hold a UserPhoto, a UserVideo or both, each optional. isPicture
 * and isVideo report only whether that field is non-null. The constructor accepts both set or
 * neither, so the two checks can be true together or false together.
 */
package user.media

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.UserPhoto

class UserAlbumWrapper(private val picture: UserPhoto? = null, private val video: UserVideo? = null) {

    fun getPicture(): UserPhoto? {
        LogInjectManager.info("Inject_UserAlbumWrapper", arrayOf<Any?>("getPicture"))
        return this.picture
    }

    fun getVideo(): UserVideo? {
        LogInjectManager.info("Inject_UserAlbumWrapper", arrayOf<Any?>("getVideo"))
        return this.video
    }

    fun isPicture(): Boolean {
        LogInjectManager.info("Inject_UserAlbumWrapper", arrayOf<Any?>("isPicture"))
        return this.picture != null
    }

    fun isVideo(): Boolean {
        LogInjectManager.info("Inject_UserAlbumWrapper", arrayOf<Any?>("isVideo"))
        return this.video != null
    }
}
