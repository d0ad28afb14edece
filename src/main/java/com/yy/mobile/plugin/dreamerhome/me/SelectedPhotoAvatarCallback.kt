package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.StringUtils2

/**
 * Both paths are fixed when the callback is constructed, so later changes to the caller's
 * variables have no effect here.
 */
internal class SelectedPhotoAvatarCallback(private val clipPath: String, private val avatarPath: String) : Function1<String?, Unit> {
    override operator fun invoke(path: String?) {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$onSelectedPhotoCompleteEvent\$1\$1", arrayOf<Any?>("invoke", path))
        // The processed avatar is a temporary copy unless it is the clipped file itself
        if (!StringUtils2.isSame(clipPath, avatarPath)) {
            FileUtil.deleteFile(avatarPath)
        }
    }
}
