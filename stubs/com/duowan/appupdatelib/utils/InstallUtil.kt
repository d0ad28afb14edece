// Stand-in for the app-update library's installer: tells the listener, then hands the downloaded
// package to the system installer (an ACTION_VIEW intent for the package file); delete() drops a bad
// download.
package com.duowan.appupdatelib.utils

import android.content.Intent
import android.net.Uri
import com.duowan.appupdatelib.bean.UpdateEntity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.Logger
import updater.UpdateHelper
import java.io.File

object InstallUtil {
    @JvmStatic
    @JvmOverloads
    fun install(entity: UpdateEntity, file: File, listener: UpdateHelper.InstallListener? = null) {
        listener?.beforeInstall()
        val context = BasicConfig.getInstance().appContext ?: return
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: RuntimeException) {
            Logger.e("InstallUtil", "install ${entity.ver} failed", e)
        }
    }

    @JvmStatic
    fun delete(file: File) {
        if (file.exists() && !file.delete()) Logger.w("InstallUtil", "cannot delete $file")
    }
}
