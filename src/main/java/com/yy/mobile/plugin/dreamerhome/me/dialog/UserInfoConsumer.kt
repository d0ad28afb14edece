/*
 * Success callback for the Single subscribed in ProfilePageDialogViewModel.fetchUserInfo: it logs
 * the received user info and resumes the suspended coroutine with it, so fetchUserInfo returns
 * that value.
 */
package com.yy.mobile.plugin.dreamerhome.me.dialog

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo

import io.reactivex.functions.Consumer

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class UserInfoConsumer(
  private val cont: CancellableContinuation<ZyUserInfo>,
) : Consumer<ZyUserInfo> {
  override fun accept(info: ZyUserInfo) {
    LogInjectManager.info("Inject_ProfilePageDialogViewModel\$fetchUserInfo\$2\$2", arrayOf("accept", info))
    cont.resume(info)
  }
}
