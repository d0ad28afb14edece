package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.StringUtils2

import kotlin.jvm.internal.Ref

/**
 * clipPath is read through a shared reference only at invoke time, so a later change to its
 * element changes which file is spared.
 */
internal class ActivityResultAvatarCallback(private val clipPath: Ref.ObjectRef<String>, private val avatarPath: String) : Function1<String?, Unit> {
    override operator fun invoke(path: String?) {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$onActivityResult\$1\$1", arrayOf<Any?>("invoke", path))
        // The processed avatar is a temporary copy unless it is the clipped file itself
        if (!StringUtils2.isSame(clipPath.element, avatarPath)) {
            FileUtil.deleteFile(avatarPath)
        }
    }
}
