/*
 * Suspend extension that compresses the selected, already clipped photo, submits it as the new
 * portrait through the view model and loads it into the avatar view; an empty or null compression
 * result ends with loading dismissed and an error toast.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.Image.ImageManager
import com.yy.mobile.plugin.dreamerhome.utils.AvatarImageUtils
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil

internal suspend fun EditBaseInfoFragment.handleSelectedPhotoAvatar(clipPath: String) {
    LogInjectManager.info("Inject_EditBaseInfoFragment\$onSelectedPhotoCompleteEvent\$1", arrayOf<Any?>("invokeSuspend", Unit))
    val avatarPath = AvatarImageUtils.compressImageToMax(clipPath)
    Logger.info("EditBaseInfoFragment", "avatarPath: " + avatarPath)
    // Failure returns early, so no upload is started and no preview is shown.
    if (avatarPath == null || avatarPath.length == 0) {
        dismissLoading()
        ToastUtil.show("系统异常，请重试!", true)
        return
    }
    val viewModel = getViewModel()
    if (viewModel != null) {
        // Once invoked, the callback deletes avatarPath unless it equals clipPath.
        viewModel.updatePortrait(avatarPath, SelectedPhotoAvatarCallback(clipPath, avatarPath))
    }
    // The preview loads even when no view model is present.
    ImageManager.getInstance().loadImage(avatarPath, getAvatarView(), R.drawable.avatar_default)
}
