/*
 * For each emitted ShareModel, logs the value and hands it, together with the fragment's
 * childFragmentManager, to ProfileShareHelper.share.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.share.ShareModel
import kotlinx.coroutines.flow.FlowCollector

class ShareCollector(private val fragment: UserInfoFragment) : FlowCollector<ShareModel> {
    override suspend fun emit(value: ShareModel) {
        LogInjectManager.info("Inject_UserInfoFragment\$initView\$16\$1", arrayOf<Any?>("emit", value))
        showShare(value)
    }

    /**
     * This is not a suspend function, so emit finishes as soon as share returns, on the collecting
     * coroutine's context.
     */
    private fun showShare(model: ShareModel) {
        val childFragmentManager = fragment.childFragmentManager
        ProfileShareHelper.share(childFragmentManager, model)
    }
}
