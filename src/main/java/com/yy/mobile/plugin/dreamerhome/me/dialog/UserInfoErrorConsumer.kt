/*
 * Error callback for the same subscription in fetchUserInfo: it logs the throwable and resumes the
 * coroutine with it as an exception, which loadUserInfo's runCatching turns into the LOAD_FAILED
 * state.
 */
package com.yy.mobile.plugin.dreamerhome.me.dialog

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo

import io.reactivex.functions.Consumer

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal class UserInfoErrorConsumer(
  private val cont: CancellableContinuation<ZyUserInfo>,
) : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    LogInjectManager.info("Inject_ProfilePageDialogViewModel\$fetchUserInfo\$2\$3", arrayOf("accept", e))
    cont.resumeWithException(e)
  }
}
