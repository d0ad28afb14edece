// Stand-in for the app's web-view launcher: every entry opens the page the plainest visible way, an
// ACTION_VIEW intent for the url, carrying the call's options as extras (a Bundle option is merged in);
// the launched intents are kept in `launched` for the host and tests to read.
package com.yy.dreamer.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object WebViewLauncher {
    const val EXTRA_ENTRY = "web_launcher_entry"

    @JvmField
    val launched: MutableList<Intent> = CopyOnWriteArrayList()

    @JvmStatic
    fun open(context: Context, url: String?, bundle: Bundle?) = start(context, "open", url, arrayOf(bundle))

    @JvmStatic
    fun open(context: Context, url: String?, vararg options: Any?) = start(context, "open", url, options)

    @JvmStatic
    fun launch(context: Context, url: String?, vararg options: Any?) = start(context, "launch", url, options)

    @JvmStatic
    fun launchPath(context: Context, url: String?, vararg options: Any?) = start(context, "launchPath", url, options)

    @JvmStatic
    fun launchWithTitle(context: Context, url: String?, vararg options: Any?) =
        start(context, "launchWithTitle", url, options)

    @JvmStatic
    fun openUrl(context: Context, url: String?, vararg options: Any?) = start(context, "openUrl", url, options)

    @JvmStatic
    fun openWebPage(context: Context, url: String?, vararg options: Any?) = start(context, "openWebPage", url, options)

    @JvmStatic
    fun openWithFeature(context: Context, url: String?, vararg options: Any?) =
        start(context, "openWithFeature", url, options)

    @JvmStatic
    fun openWithParams(context: Context, url: String?, vararg options: Any?) =
        start(context, "openWithParams", url, options)

    @JvmStatic
    fun openJsWeb(context: Context, url: String?, vararg options: Any?) = start(context, "openJsWeb", url, options)

    @JvmStatic
    fun openJsWebForResult(context: Context, url: String?, vararg options: Any?) =
        start(context, "openJsWebForResult", url, options)

    @JvmStatic
    fun openJsWebViewWithPic(context: Context, url: String?, vararg options: Any?) =
        start(context, "openJsWebViewWithPic", url, options)

    @JvmStatic
    fun openJsWebViewWithTitle(context: Context, url: String?, vararg options: Any?) =
        start(context, "openJsWebViewWithTitle", url, options)

    @JvmStatic
    fun openJsWebWithOptions(context: Context, url: String?, vararg options: Any?) =
        start(context, "openJsWebWithOptions", url, options)

    @JvmStatic
    fun openDialogWeb(context: Context, url: String?, vararg options: Any?) =
        start(context, "openDialogWeb", url, options)

    @JvmStatic
    fun openDialogWebActivity(context: Context, url: String?, vararg options: Any?) =
        start(context, "openDialogWebActivity", url, options)

    @JvmStatic
    fun openDialogWebAnim(context: Context, url: String?, vararg options: Any?) =
        start(context, "openDialogWebAnim", url, options)

    @JvmStatic
    fun openHafWeb(context: Context, url: String?, vararg options: Any?) = start(context, "openHafWeb", url, options)

    @JvmStatic
    fun openHafWebActivity(context: Context, url: String?, vararg options: Any?) =
        start(context, "openHafWebActivity", url, options)

    @JvmStatic
    fun toDialogWebAnimActivity(context: Context, url: String?, vararg options: Any?) =
        start(context, "toDialogWebAnimActivity", url, options)

    @JvmStatic
    fun toJSSupportedWebView(context: Context, url: String?, vararg options: Any?) =
        start(context, "toJSSupportedWebView", url, options)

    private fun start(context: Context, entry: String, url: String?, options: Array<out Any?>) {
        if (url.isNullOrBlank()) {
            Log.w("WebViewLauncher", "$entry: no url")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())).putExtra(EXTRA_ENTRY, entry)
        options.forEachIndexed { i, option ->
            when (option) {
                is Bundle -> intent.putExtras(option)
                null -> Unit
                else -> intent.putExtra("option$i", option.toString())
            }
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launched.add(intent)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("WebViewLauncher", "$entry: nothing opens $url")
        }
    }
}
