/*
 * Holds the outcome of a portrait upload: the clip path, an optional icon map, an optional error
 * and an error code. Each getter logs through LogInjectManager and then returns its constructor
 * value unchanged.
 */
package app.user.portrait

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * icons and error are nullable, so a reader has to check them before use.
 */
class UserNotifyOnUploadPortrait constructor(private val clipPath:String,
                                             private val icons:Map<String,String>?,
                                             private val error: Throwable?,
                                             private val errorCode: Int){
    fun getClipPath(): String {
        LogInjectManager.info("Inject_UserNotifyOnUploadPortrait", "getClipPath")
        return clipPath
    }

    fun getIcons(): Map<String, String>? {
        LogInjectManager.info("Inject_UserNotifyOnUploadPortrait", "getIcons")
        return icons
    }

    fun getError(): Throwable? {
        LogInjectManager.info("Inject_UserNotifyOnUploadPortrait", "getError")
        return error
    }

    fun getErrorCode(): Int {
        LogInjectManager.info("Inject_UserNotifyOnUploadPortrait", "getErrorCode")
        return errorCode
    }


}
