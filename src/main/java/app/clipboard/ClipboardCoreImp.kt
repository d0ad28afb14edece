package app.clipboard

import android.content.ClipboardManager
import android.content.Context
import clipdata.ClipboardHolder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.pref.PreferenceUtil
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import permission.ClipboardPermissionApi

/**
 * The plug-in's clipboard core: the user's clipboard permission (kept in the app's preferences, off until the
 * user grants it in the privacy settings) and reading the clipboard text into ClipboardHolder's cache.
 */
class ClipboardCoreImp : ClipboardController, ClipboardPermissionApi {

    override fun hasPermission(): Boolean = pref().getBoolean(KEY_PERMISSION, false)

    override fun grantPermission() {
        Logger.info(TAG, "grantPermission")
        pref().putBoolean(KEY_PERMISSION, true)
    }

    override fun ungrantPermission() {
        Logger.info(TAG, "ungrantPermission")
        pref().putBoolean(KEY_PERMISSION, false)
        ClipboardHolder.getCache().remove(CACHE_KEY)
    }

    // The clipboard is read on the main thread; the callback runs after the text is cached (empty when none).
    override fun getText(callback: Runnable) {
        YYTaskExecutor.postToMainThread {
            val context = BasicConfig.getInstance().appContext
            val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = manager?.primaryClip
            val text = if (hasPermission() && clip != null && clip.itemCount > 0) {
                clip.getItemAt(0).coerceToText(context).toString()
            } else ""
            ClipboardHolder.getCache()[CACHE_KEY] = text
            callback.run()
        }
    }

    private fun pref() = PreferenceUtil.getInstance(BasicConfig.getInstance().appContext)

    companion object {
        private const val TAG = "ClipboardCoreImp"
        private const val KEY_PERMISSION = "clipboard_read_permission"
        private const val CACHE_KEY = "clipdata"
    }
}
