package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.NumberParser
import service.ServiceLocator
import navigation.ChannelNavigationApi

class RechargeDialogApiList : IRestApiList {

    companion object

    private fun createRechargeDialogApi(): NavRestApi {
        LogInjectManager.info("Inject_RechargeDialogApiList", "toRechargeDialog")
        return object : NavRestApi() {
            override fun getAuthority(): String {
                LogInjectManager.info("Inject_RechargeDialogApiList\$toRechargeDialog\$1", "getAuthority")
                return "recharge"
            }

            override fun getPath(): String {
                LogInjectManager.info("Inject_RechargeDialogApiList\$toRechargeDialog\$1", "getPath")
                return "rechargedialog/*"
            }

            private fun showRechargeDialog(type: Int) {
                LogInjectManager.info("Inject_RechargeDialogApiList\$toRechargeDialog\$1", "run\$lambda-0", type)
                try {
                    // Types 0 through 5 each select a different ChannelNavigationApi method; any
                    // other number maps to null, so an unknown type opens no dialog and raises no
                    // error. For example, /rechargedialog/2 selects toRechargeAmethystDialog.
                    val function: ((ChannelNavigationApi) -> Unit)? = when (type) {
                        0 -> ChannelNavigationApi::toRechargeDialog
                        1 -> ChannelNavigationApi::toRechargeYbDialog
                        2 -> ChannelNavigationApi::toRechargeAmethystDialog
                        3 -> ChannelNavigationApi::toRechargeJinbeiDialog
                        4 -> ChannelNavigationApi::toRechargeJinzuanDialog
                        5 -> ChannelNavigationApi::toRechargeRedCrystalDialog
                        else -> null
                    }
                    function?.let {
                        // let(it) passes the service as the receiver of the unbound reference, so
                        // this line performs the dialog call; a null service skips it.
                        ServiceLocator.getService(ChannelNavigationApi::class.java)?.let(it)
                    }
                } catch (e: Throwable) {
                    // Exceptions from the lookup or the dialog call are caught and only logged.
                    Logger.e("RechargeDialogApiList", "toRechargeDialog e=" + e)
                }
            }

            override fun run() {
                LogInjectManager.info("Inject_RechargeDialogApiList\$toRechargeDialog\$1", "run")
                val navParam = getParam()
                val activity = navParam.activity
                Logger.d("RechargeDialogApiList", "toRechargeDialog run %s", navParam.uri.toString())
                // Index 0 is "rechargedialog", so index 1 is the wildcard segment. It is parsed on
                // the calling thread, so only the resulting int is passed to the UI thread.
                val type = NumberParser.parseInt(navParam.uri.pathSegments[1])
                activity.runOnUiThread { showRechargeDialog(type) }
            }
        }
    }

    override fun getList(): List<IRestApiEx> {
        LogInjectManager.info("Inject_RechargeDialogApiList", "getList")
        return arrayListOf<IRestApiEx>().apply {
            // A new handler is created on every call and returned in a single-element list.
            add(createRechargeDialogApi())
        }
    }
}
