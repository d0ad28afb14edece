package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import recharge.RechargeNavigator
import service.ServiceLocator
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Log
import com.yy.peiwan.util.NumberUtils

class RechargeDialogRoute : NavRestApi() {

    override fun getAuthority(): String {
        return "recharge"
    }

    override fun getPath(): String {
        return "rechargedialog/*"
    }

    override fun run() {
        val nav = param.activity
        Log.d(TAG, "toRechargeDialog run %s", param.uri.toString())

        // For a URI whose path is /rechargedialog/2, pathSegments is [rechargedialog, 2], so tab
        // is 2 and the amethyst dialog opens. This parse sits outside the try block in
        // openRechargeDialog.
        val tab = NumberUtils.parseInt(param.uri.pathSegments[1])
        nav.runOnUiThread {
            openRechargeDialog(tab)
        }
    }

    private fun openRechargeDialog(tab: Int) {
        try {
            // A tab outside 0 to 4 matches no branch, so nothing opens and nothing is logged.
            when (tab) {
                TAB_CASH -> {
                    val rechargeNavigator: RechargeNavigator? =
                        ServiceLocator.get(
                            RechargeNavigator::class.java
                        )
                    // A null lookup result skips the call without any message, in this branch and
                    // in every branch below.
                    rechargeNavigator?.toRechargeDialog()
                }
                TAB_YB -> {
                    val rechargeNavigator: RechargeNavigator? =
                        ServiceLocator.get(
                            RechargeNavigator::class.java
                        )
                    rechargeNavigator?.toRechargeYbDialog()
                }
                TAB_AMETHYST -> {
                    val rechargeNavigator: RechargeNavigator? =
                        ServiceLocator.get(
                            RechargeNavigator::class.java
                        )
                    rechargeNavigator?.toRechargeAmethystDialog()
                }
                TAB_JINBEI -> {
                    val rechargeNavigator: RechargeNavigator? =
                        ServiceLocator.get(
                            RechargeNavigator::class.java
                        )
                    rechargeNavigator?.toRechargeJinbeiDialog()
                }
                TAB_JINZUAN -> {
                    val rechargeNavigator: RechargeNavigator? =
                        ServiceLocator.get(
                            RechargeNavigator::class.java
                        )
                    rechargeNavigator?.toRechargeJinzuanDialog()
                }
            }
        } catch (e: Throwable) {
            Log.w(TAG, "toRechargeDialog e=$e")
        }
    }

    companion object {
        /**
         * Tab codes matched against the second path segment of the route URI.
         */
        private const val TAB_CASH = 0
        private const val TAB_YB = 1
        private const val TAB_AMETHYST = 2
        private const val TAB_JINBEI = 3
        private const val TAB_JINZUAN = 4

        private const val TAG = "RechargeDialogApiList"
    }

}
