/*
 * Supplies three navigation handlers that all answer the "channel" authority, on the paths
 * "setting/manager", "setting/preventsetting" and "sendBroadcast". getList builds a new list of
 * fresh handler objects on each call, using one factory method per handler. When a handler runs,
 * it casts its param to INavParam, logs the uri, and passes the param's activity to a private
 * opener on that activity's UI thread. Each opener goes on only for a FragmentActivity. It then
 * looks up the ChannelNavigationApi core from CoreManager and calls the matching screen method,
 * logging any Throwable instead of rethrowing it. The three nested classes share only the
 * companion TAG.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager
import navigation.ChannelNavigationApi

class ChannelSettingApiList : IRestApiList {

    /**
     * The order of the adds is the order of the returned list: setting manager, prevent setting,
     * then broadcast.
     */
    override fun getList(): MutableList<NavRestApi> {
        LogInjectManager.info("Inject_ChannelSettingApiList", arrayOf("getList"))
        return arrayListOf<NavRestApi>().apply {
            add(createChannelSettingApi())
            add(createChannelPreventApi())
            add(createChannelSendBroadcastApi())
        }
    }

    /**
     * Each factory logs and then returns a new handler, so every getList call yields distinct
     * instances.
     */
    private fun createChannelSettingApi(): NavRestApi{
        LogInjectManager.info("Inject_ChannelSettingApiList", arrayOf("toChannelSetting"))
        return ChannelSettingNavApi()
    }

    private fun createChannelPreventApi(): NavRestApi{
        LogInjectManager.info("Inject_ChannelSettingApiList", arrayOf("toChannelPrevent"))
        return ChannelPreventNavApi()
    }

    private fun createChannelSendBroadcastApi(): NavRestApi{
        LogInjectManager.info("Inject_ChannelSettingApiList", arrayOf("toChannelSendBroadCast"))
        return ChannelSendBroadcastNavApi()
    }

    /**
     * 设置频道管理
     */
    class ChannelSettingNavApi : NavRestApi() {

        /**
         * Authority and path are both fixed strings, so this handler's route never varies between
         * calls.
         */
        override fun getAuthority(): String {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelSetting\$1", arrayOf("getAuthority"))
            return "channel"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelSetting\$1", arrayOf("getPath"))
            return "setting/manager"
        }

        /**
         * The cast and the activity access sit outside any try block; only the work inside
         * openChannelManager is guarded. runOnUiThread runs the opener at once when already on the
         * UI thread and otherwise posts it.
         */
        override fun run() {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelSetting\$1", arrayOf("run"))
            (param as INavParam).activity.run {
                Logger.infoFormat(TAG, "toChannelManager run %s", ((param) as INavParam).uri.toString())
                runOnUiThread { openChannelManager(this) }
            }
        }

        /**
         * A host that is not a FragmentActivity is logged and skipped. If CoreManager returns no
         * ChannelNavigationApi, the ?. call turns this into a silent no-op. Any Throwable from the
         * lookup or the navigation is caught and logged, so nothing escapes this method.
         */
        private fun openChannelManager(activity: Activity) {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelSetting\$1", arrayOf("run\$lambda-0", activity))
            try {
                if (activity is FragmentActivity) {
                    val velneBex = CoreManager.getCore(ChannelNavigationApi::class.java)
                    velneBex?.toChannelManager(activity)
                } else {
                    Logger.error(TAG, "toChannelManager not FragmentActivity")
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "toChannelManager e=$e")
            }
        }
    }

    /**
     * 打开频道prevent设置
     */
    class ChannelPreventNavApi : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelPrevent\$1", arrayOf("getAuthority"))
            return "channel"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelPrevent\$1", arrayOf("getPath"))
            return "setting/preventsetting"
        }

        /**
         * The flow matches ChannelSettingNavApi.run; only the log text and the opener it schedules
         * differ.
         */
        override fun run() {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelPrevent\$1", arrayOf("run"))
            (param as INavParam).activity.run {
                Logger.infoFormat(TAG, "toChannelPrevent run %s", ((param) as INavParam).uri.toString())
                runOnUiThread { openChannelPreventSetting(this) }
            }
        }

        /**
         * The guards are the same as in openChannelManager; the only different step is calling
         * toChannelPreventSetting on the core.
         */
        private fun openChannelPreventSetting(activity: Activity) {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelPrevent\$1", arrayOf("run\$lambda-0", activity))
            try {
                if (activity is FragmentActivity) {
                    val velneBex = CoreManager.getCore(ChannelNavigationApi::class.java)
                    velneBex?.toChannelPreventSetting(activity)
                } else {
                    Logger.error(TAG, "toChannelPrevent not FragmentActivity")
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "toChannelPrevent e=$e")
            }
        }
    }

    /**
     * 频道-广播
     */
    class ChannelSendBroadcastNavApi : NavRestApi() {

        override fun getAuthority(): String {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelSendBroadCast\$1", arrayOf("getAuthority"))
            return "channel"
        }

        override fun getPath(): String {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelSendBroadCast\$1", arrayOf("getPath"))
            // Unlike the other two channel paths, this one is a single segment with no setting/
            // prefix.
            return "sendBroadcast"
        }

        override fun run() {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelSendBroadCast\$1", arrayOf("run"))
            (param as INavParam).activity.run {
                Logger.infoFormat(TAG, "toChannelSendBroadCast run %s", ((param) as INavParam).uri.toString())
                runOnUiThread { openSendBroadcast(this) }
            }
        }

        /**
         * This calls openSendBroadcast on the core, not a to-prefixed method; the guards and error
         * logging match the other openers.
         */
        private fun openSendBroadcast(activity: Activity) {
            LogInjectManager.info("Inject_ChannelSettingApiList\$toChannelSendBroadCast\$1", arrayOf("run\$lambda-0", activity))
            try {
                if (activity is FragmentActivity) {
                    val velneBex = CoreManager.getCore(ChannelNavigationApi::class.java)
                    velneBex?.openSendBroadcast(activity)
                } else {
                    Logger.error(TAG, "toChannelSendBroadCast not FragmentActivity")
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "toChannelSendBroadCast e=$e")
            }
        }
    }

    companion object{
        /**
         * All three nested handlers use this tag for their Logger calls.
         */
        private const val TAG = "ChannelSettingApiList"
    }
}
