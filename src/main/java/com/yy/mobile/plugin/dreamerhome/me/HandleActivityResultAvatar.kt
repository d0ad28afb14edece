/*
 * Suspend extension on EditBaseInfoFragment that compresses the clipped image, hands the result to
 * the view model's portrait update and previews it in the avatar view; a failed compression
 * instead dismisses loading and shows an error toast.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.Image.ImageManager
import com.yy.mobile.plugin.dreamerhome.utils.AvatarImageUtils
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil

import kotlin.jvm.internal.Ref

internal suspend fun EditBaseInfoFragment.handleActivityResultAvatar(clipPath: Ref.ObjectRef<String>) {
    LogInjectManager.info("Inject_EditBaseInfoFragment\$onActivityResult\$1", arrayOf<Any?>("invokeSuspend", Unit))
    val avatarPath2 = AvatarImageUtils.compressImageToMax(clipPath.element)
    Logger.info("EditBaseInfoFragment", "avatarPath: " + avatarPath2)
    // Null and empty both count as failure, so neither the upload nor the preview runs.
    if (avatarPath2 == null || avatarPath2.length == 0) {
        dismissLoading()
        ToastUtil.show("系统异常，请重试!", true)
        return
    }
    val viewModel = getViewModel()
    if (viewModel != null) {
        val avatarPath = avatarPath2
        // The callback reads clipPath.element when it runs, not now, and deletes the compressed
        // file only if it differs from that path.
        viewModel.updatePortrait(avatarPath, ActivityResultAvatarCallback(clipPath, avatarPath))
    }
    ImageManager.getInstance().loadImage(avatarPath2, getAvatarView(), R.drawable.avatar_default)
}
