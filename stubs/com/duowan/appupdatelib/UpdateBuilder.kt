// Stand-in for the app-update library's builder. instance(appId) holds the app's update settings
// (version, device id, channel, flavor, user, the OkHttp client to use); with(activity) sets up one
// check (download folder, listeners) and build() gives the UpdateHelper that asks the update server
// (GET app/update/check on the server the setting standin.http.base names) and downloads the package.
package com.duowan.appupdatelib

import android.app.Activity
import android.content.Context
import core.update.UpdateCheckListener
import core.update.UpdateDialogCallback
import logging.ILogger
import okhttp3.OkHttpClient
import updater.UpdateHelper
import updater.UpgradeCallback

class UpdateBuilder private constructor(internal val activity: Activity?) {
    internal var appId = ""
    internal var version = ""
    internal var hdid = ""
    internal var wifiOnly = false
    internal var debugEnv = false
    internal var channel = ""
    internal var flavor = ""
    internal var extend = ""
    internal var windowFold = false
    internal var fixBugStyle = false
    internal var uid = ""
    internal var yyno = ""
    internal var logger: ILogger? = null
    internal var httpClient: (() -> OkHttpClient)? = null
    internal var appContext: Context? = null

    internal var upgradeDir = "upgrade"
    internal var checkListener: UpdateCheckListener? = null
    internal var upgradeCallback: UpgradeCallback? = null
    internal var dialogCallback: UpdateDialogCallback? = null

    fun setInitVersion(version: String) = apply { this.version = version }
    fun setHdid(hdid: String) = apply { this.hdid = hdid }
    fun setWifiOnly(wifiOnly: Boolean) = apply { this.wifiOnly = wifiOnly }
    fun setDebugEnv(debugEnv: Boolean) = apply { this.debugEnv = debugEnv }
    fun setChannel(channel: String) = apply { this.channel = channel }
    fun setFlavor(flavor: String) = apply { this.flavor = flavor }
    fun setExtend(extend: String) = apply { this.extend = extend }
    fun setWindowFold(fold: Boolean) = apply { this.windowFold = fold }
    fun setUpgradeLogger(logger: ILogger) = apply { this.logger = logger }
    fun setFixBugStyle(fixBugStyle: Boolean) = apply { this.fixBugStyle = fixBugStyle }
    fun setHttpClient(client: () -> OkHttpClient) = apply { this.httpClient = client }
    fun setUid(uid: String) = apply { this.uid = uid }
    fun setYyno(yyno: String) = apply { this.yyno = yyno }

    /** Finishes the settings (keeps the application context). */
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    fun setUpgradeDir(dir: String) = apply { upgradeDir = dir }
    fun setUpdateCheckListener(listener: UpdateCheckListener) = apply { checkListener = listener }
    fun setUpgradeCallback(callback: UpgradeCallback) = apply { upgradeCallback = callback }
    fun setUpdateDialogCallback(callback: UpdateDialogCallback) = apply { dialogCallback = callback }

    /** The helper of this check, with the settings of instance(appId). */
    fun build(): UpdateHelper = UpdateHelper(activity, settings, this)

    companion object {
        @Volatile
        private var settings = UpdateBuilder(null)

        /** The update settings of the app appId (new settings when the app id changes). */
        @JvmStatic
        fun instance(appId: String): UpdateBuilder {
            if (settings.appId != appId) settings = UpdateBuilder(null).also { it.appId = appId }
            return settings
        }

        /** One update check on activity. */
        @JvmStatic
        fun with(activity: Activity): UpdateBuilder = UpdateBuilder(activity)
    }
}
